/*
 * Checks which non-consumable in-app purchases the signed-in user owns through the HMS IAP client,
 * and unlocks the item named by HIDDEN_LEVEL_PRODUCTID when a verified purchase is found;
 * otherwise it loads that product so it can be bought. Construction starts the chain: the
 * environment check leads to owned-purchase queries, paged by continuation token, and each page is
 * checked for the item. Delivery tells the Cocos JavaScript side through window.purchaseCallback
 * and sets Constants.IS_REMOVEADS_FLAG. gotoBuy reads the product list that queryProducts fills,
 * so it only works after that query has succeeded.
 */
package org.cocos2dx.javascript;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.adapter.ProductListAdapter;
import org.cocos2dx.javascript.common.CipherUtil;
import org.cocos2dx.javascript.common.Constants;
import org.cocos2dx.javascript.common.ExceptionHandle;
import org.cocos2dx.javascript.common.IapApiCallback;
import org.cocos2dx.javascript.common.IapRequestHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;

public class PayActivity {
    private AppActivity appActivity;
    private static final String TAG = "yjr-PayActivity:";
    private IapClient mClient;
    //隐藏关卡
    private static final String HIDDEN_LEVEL_PRODUCTID = "";

    /**
     * Only ever set to true in this class, by checkHiddenLevelPurchaseState; once set, every later
     * page of owned purchases that carries a purchase list leads to deliverProduct again.
     */
    public boolean isHiddenLevelPurchased=false;
     private ProductListAdapter productListAdapter;
     private ListView nonconsumableProductListview;
     /**
      * Filled only by showProducts and read by position in gotoBuy; it is never cleared, so each
      * product query appends its results after those already held.
      */
     private List<ProductInfo> nonconsumableProducts=new ArrayList<>();

    public PayActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        // The client is bound to appActivity, which also receives the purchase screen started in
        // gotoBuy; queryIsReady runs from here, so purchase checking begins as soon as the object
        // exists.
        mClient = Iap.getIapClient(this.appActivity);
        queryIsReady();
    }

    // 查询华为IAP API是否支持，并获取地区归属。此API在开发者客户端按需调用
    private void queryIsReady() {
        // Only the success path continues the chain; on failure nothing is queried, the flag stays
        // false and no product list is loaded.
        IapRequestHelper.isEnvReady(mClient, new IapApiCallback<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                Log.e(TAG, "onSuccess-getAccountFlag" + result.getAccountFlag());
                // 查询非消耗型商品
                queryPurchases(null);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "onFail isEnvReady , " + e.getMessage());
            }
        });
    }

    /**
     * 查询非消耗型商品, 如果是消耗型商品查询type为0
     */
    public void queryPurchases(final String continuationToken) {
        // A null token asks for the first page; each callback checks its page before following the
        // next token, so pages are handled in order, one request at a time.
        IapRequestHelper.obtainOwnedPurchases(mClient, 1, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Log.i(TAG, "obtainOwnedPurchases, success");
                //验证购买商品
                checkHiddenLevelPurchaseState(result);
                // A null result or an empty token ends the paging; otherwise the method calls
                // itself with the token, e.g. the token returned with page one fetches page two.
                if (result != null && !TextUtils.isEmpty(result.getContinuationToken())) {
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, "
                        + "type=" + 1 + ", " + e.getMessage());
            }
        });
    }

    private void checkHiddenLevelPurchaseState(OwnedPurchasesResult result) {
        if (result != null && result.getInAppPurchaseDataList() != null) {
            // Purchase data and signatures come as two lists matched by index: entry i of one is
            // checked against entry i of the other.
            List<String> inAppPurchaseDataStrings = result.getInAppPurchaseDataList();
            List<String> inAppSignatures = result.getInAppSignature();
            for (int i = 0; i < inAppPurchaseDataStrings.size(); i++) {
                String inAppPurchaseData = inAppPurchaseDataStrings.get(i);
                String inAppSignature = inAppSignatures.get(i);
                // 使用IAP提供的公钥来验证签名
                boolean isRight = CipherUtil.doCheck(inAppPurchaseData, inAppSignature, CipherUtil.getPublicKey());
                // An entry whose signature fails the check is only logged and cannot set the flag.
                if (isRight) {
                    try {
                        // A parse failure skips just this entry; the loop goes on with the rest.
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataStrings.get(i));
                        Log.e(TAG, "checkHiddenLevelPurchaseState:" + inAppPurchaseDataBean.getPurchaseState());
                        // Both conditions are needed: an entry for another product, or for this
                        // product with a purchase state other than 0, leaves the flag as it was.
                        if (inAppPurchaseDataBean.getPurchaseState() == 0 && HIDDEN_LEVEL_PRODUCTID.equals(inAppPurchaseDataBean.getProductId())) {
                            isHiddenLevelPurchased = true;
                            Log.e(TAG, "checkHiddenLevelPurchaseState: isHiddenLevelPurchased" + isHiddenLevelPurchased);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "delivery:" + e.getMessage());
                    }
                } else {
                    Log.e(TAG, "delivery:" + ", verify signature error");
                }
            }
            // Decided once per page after all entries are checked, using the flag as it stands,
            // which an earlier page may already have set.
            if (isHiddenLevelPurchased) {
                deliverProduct();
            } else {
                queryProducts();
            }
        } else {
            Log.i(TAG, "result is null");
            // A null result or null purchase list still leads to a product query so the item can
            // be offered for purchase.
            queryProducts();
        }
    }

    //发放商品
    public void deliverProduct(){
        Log.e(TAG, " deliverProduct ");
        confirmPurchaseCallback();
    }


    /**
     * 查询非消耗型商品
     */
    private void queryProducts() {
        List<String> productIds = new ArrayList<>();
        // Only the single ID HIDDEN_LEVEL_PRODUCTID is requested, with the same type 1 used for
        // owned purchases and the purchase intent.
        productIds.add(HIDDEN_LEVEL_PRODUCTID);
        IapRequestHelper.obtainProductInfo(mClient, productIds, 1, new IapApiCallback<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                Log.i(TAG, "obtainProductInfo, success");
                // On a null result or list nothing is added, so gotoBuy has no product to index.
                if (result != null && result.getProductInfoList() != null) {
                    showProducts(result.getProductInfoList());
                } else {
                    Log.i(TAG, "obtainProductInfo, error");
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainProductInfo-error: " + e.getMessage());
            }
        });
    }
    /**
     * Copies each returned ProductInfo into nonconsumableProducts in the order received; an empty
     * list adds nothing.
     */
    private void showProducts(final  List<ProductInfo> products){
        for (ProductInfo productInfo: products ) {
            nonconsumableProducts.add(productInfo);
        }
    }

    //点击购买按钮
    public void gotoBuy(int position){
        // position is an index into nonconsumableProducts and must be below its size, so at least
        // one product query must have succeeded first.
        ProductInfo productInfo = nonconsumableProducts.get(position);
        IapRequestHelper.createPurchaseIntent(mClient, productInfo.getProductId(), 1, new IapApiCallback<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (result == null) {
                    Log.e(TAG, "result is null");
                    return;
                }
                // The status from the intent result launches the purchase screen on appActivity;
                // its outcome comes back to that activity under Constants.REQ_CODE_BUY, not to
                // this callback.
                IapRequestHelper.startResolutionForResult(appActivity, result.getStatus(), Constants.REQ_CODE_BUY);
            }
            @Override
            public void onFail(Exception e) {
                int returnCode = ExceptionHandle.handle(appActivity, e);
                // A return code of SOLVED is neither logged nor acted on.
                if (returnCode != ExceptionHandle.SOLVED) {
                    Log.i(TAG, "createPurchaseIntent, returnCode: " + returnCode);
                    //购买过不在充值购买
                    if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED) {
                        // When the store reports the product as already owned, owned purchases are
                        // queried again from the first page, so a verified existing purchase
                        // reaches deliverProduct through checkHiddenLevelPurchaseState without a
                        // new payment.
                        queryPurchases(null);
                    }
                }
            }
        });
    }


    /**
     * 支付成功,标记广告
     */
    private void confirmPurchaseCallback(){
        // The script is queued with runOnGLThread because the Cocos JavaScript engine runs on the
        // GL thread; this call returns before it runs.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.purchaseCallback(\"paySuccessful\");");
            }
        });
        // Set right away on the calling thread, so it is already true before the queued JavaScript
        // callback runs.
        Constants.IS_REMOVEADS_FLAG=true;
    }
}
