package org.cocos2dx.javascript.common;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;

/**
 * Turns a failed IAP request into its status code, resolving what it can itself.
 */
public class ExceptionHandle {
    private static final String TAG = "ExceptionHandle";
    /** The error was resolved here. */
    public static final int SOLVED = 0;

    /**
     * The IAP status code of e, SOLVED where the user wasn't signed in and the sign-in is started,
     * -1 for an error that isn't IAP's.
     */
    public static int handle(Activity activity, Exception e) {
        if (!(e instanceof IapApiException)) {
            Log.e(TAG, "external error: " + e.getMessage());
            return -1;
        }
        IapApiException iapApiException = (IapApiException) e;
        Log.i(TAG, "returnCode: " + iapApiException.getStatusCode());
        if (iapApiException.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
            IapRequestHelper.startResolutionForResult(activity, iapApiException.getStatus(), Constants.REQ_CODE_LOGIN);
            return SOLVED;
        }
        return iapApiException.getStatusCode();
    }
}
