// Stand-in for Huawei's IAP service, which can't be had here. It answers unpaid: the environment is
// ready, nothing is owned unless purchase data and signatures are put in ownedPurchaseData and
// ownedSignatures, product info echoes what is asked, and a checkout opens that nothing pays.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IapClient {
    public static final List<String> ownedPurchaseData = new ArrayList<>();
    public static final List<String> ownedSignatures = new ArrayList<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedPurchaseData), new ArrayList<>(ownedSignatures)), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            ProductInfo productInfo = new ProductInfo();
            productInfo.setProductId(productId);
            productInfo.setProductName(productId);
            productInfo.setPriceType(req.getPriceType());
            products.add(productInfo);
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        for (String data : ownedPurchaseData) {
            try {
                if (new InAppPurchaseData(data).getProductId().equals(req.getProductId())) {
                    return new Task<>(null, new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_OWNED, null)));
                }
            } catch (JSONException e) {
                // not a purchase record: it owns nothing
            }
        }
        Intent checkout = new Intent("com.huawei.hms.iap.CHECKOUT").putExtra("productId", req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(0, checkout)), null);
    }
}
