/*
 * Wraps the IAP client's asynchronous calls: each public request method fills a request object,
 * calls the matching IapClient method and hands the returned task to listen, which logs the
 * outcome under the request's name and forwards it to the caller's IapApiCallback. No method
 * returns a result; it arrives only through onSuccess or onFail. startResolutionForResult opens
 * the screen a failed or pending status offers, and that screen's result returns to the activity's
 * onActivityResult under the given request code.
 */
package org.cocos2dx.javascript.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * Builds each IAP request, calls the client, and hands the task's outcome to the callback.
 */
public class IapRequestHelper {
    /**
     * Log tag shared by every request's success and failure lines.
     */
    private static final String TAG = "IapRequestHelper";

    public static void isEnvReady(IapClient mClient, IapApiCallback<IsEnvReadyResult> callback) {
        listen("isEnvReady", mClient.isEnvReady(), callback);
    }

    /**
     * continuationToken is null for the first page; passing back a result's token asks for the
     * next page of owned purchases of that priceType.
     */
    public static void obtainOwnedPurchases(IapClient mClient, int priceType, String continuationToken, IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        req.setContinuationToken(continuationToken);
        listen("obtainOwnedPurchases", mClient.obtainOwnedPurchases(req), callback);
    }

    /**
     * One request covers every id in productIds, all of the one priceType.
     */
    public static void obtainProductInfo(IapClient mClient, List<String> productIds, int priceType, IapApiCallback<ProductInfoResult> callback) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIds);
        listen("obtainProductInfo", mClient.obtainProductInfo(req), callback);
    }

    /**
     * Only asks for the purchase intent; the checkout screen opens when the caller starts the
     * returned status's resolution.
     */
    public static void createPurchaseIntent(IapClient mClient, String productId, int priceType, IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        listen("createPurchaseIntent", mClient.createPurchaseIntent(req), callback);
    }

    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        // With no status or no resolution there is no screen to open, so the call ends with a log
        // line and the caller is not told.
        if (status == null || !status.hasResolution()) {
            Log.e(TAG, "startResolutionForResult: no resolution");
            return;
        }
        // The screen's result reaches the activity's onActivityResult with requestCode, as
        // REQ_CODE_LOGIN does for the sign-in that ExceptionHandle starts.
        try {
            status.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "startResolutionForResult: " + e.getMessage());
        }
    }

    /**
     * Attaching both listeners to the same task sends a success to onSuccess and a failure to
     * onFail; name only labels the log lines.
     */
    private static <T> void listen(final String name, Task<T> task, final IapApiCallback<T> callback) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                Log.i(TAG, name + ", success");
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, name + ", fail: " + e.getMessage());
                callback.onFail(e);
            }
        });
    }
}
