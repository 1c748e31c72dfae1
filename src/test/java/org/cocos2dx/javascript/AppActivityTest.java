/*
 * Drives AppActivity end to end under Robolectric: IapClient reads owned purchases from static
 * lists the tests fill, and Cocos2dxJavascriptJavaBridge.evalString logs each script, so heard()
 * reads back from the log what the game would have been told. Each test starts the activity with
 * start(), triggers a static bridge method or an activity result, then checks the scripts, the
 * Constants flags, the started intents or the shown views. setUp resets the static state the tests
 * touch and installs a fresh key pair, so only signatures made by own() verify.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.support.api.client.Status;
import com.qyg.xphcrapk.huawei.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.adapter.ProductListAdapter;
import org.cocos2dx.javascript.common.Constants;
import org.cocos2dx.javascript.common.ExceptionHandle;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The script a delivered purchase sends to the game.
     */
    private static final String PAID = "window.purchaseCallback(\"paySuccessful\");";
    /**
     * The one purchase record the tests make owned; the tests show a record in purchaseState 0
     * being delivered.
     */
    private static final String RECORD = "{\"productId\":\"\",\"purchaseState\":0}";
    /**
     * Made fresh for each test; its public half becomes Constants.PUBLIC_KEY, so only signatures
     * from own() pass doCheck.
     */
    private KeyPair keyPair;

    @Before
    public void setUp() throws Exception {
        keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // NO_WRAP gives one base64 line, which CipherUtil's DEFAULT decoding also accepts.
        Constants.PUBLIC_KEY = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        // Constants and IapClient keep their values in static fields, so without these resets one
        // test's purchase, flag or cool-down would carry into the next.
        Constants.IS_REMOVEADS_FLAG = false;
        // Zero lets the next showRewardVideo past the cool-down check, as the reset inside the
        // reward-video test shows.
        Constants.clickVideoCdTime = 0;
        IapClient.ownedPurchaseData.clear();
        IapClient.ownedSignatures.clear();
    }

    private AppActivity start() {
        // setup() runs onCreate through onResume, so app and its helpers exist before a test calls
        // the static methods.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs work posted to the main looper, such as RewardAd's load, before the test looks at
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The store owns RECORD, with the signature of signed under the test's key. */
    private void own(String signed) throws Exception {
        // Signs with the same algorithm that CipherUtil.doCheck verifies.
        Signature signature = Signature.getInstance("SHA256WithRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(signed.getBytes("UTF-8"));
        // RECORD is always the listed data while the signature covers signed, so passing anything
        // other than RECORD gives a signature that fails verification.
        IapClient.ownedPurchaseData.add(RECORD);
        IapClient.ownedSignatures.add(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
    }

    /** What the game has heard, in order. */
    private static List<String> heard() {
        List<String> scripts = new ArrayList<>();
        // Log order equals the order in which the game would have run the scripts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void ownedPurchaseIsDeliveredAtStart() throws Exception {
        // Owned before start, so the purchase query made while starting finds and delivers it.
        own(RECORD);
        start();
        assertEquals(Arrays.asList(PAID), heard());
        // Delivery also sets the remove-ads flag that setUp cleared.
        assertTrue(Constants.IS_REMOVEADS_FLAG);
    }

    @Test
    public void purchaseWithBadSignatureIsNotDelivered() throws Exception {
        // The signature covers a different record from the listed RECORD, so doCheck returns false
        // and nothing is delivered.
        own("{\"productId\":\"other\",\"purchaseState\":0}");
        start();
        assertEquals(0, heard().size());
        assertFalse(Constants.IS_REMOVEADS_FLAG);
    }

    @Test
    public void buyOpensCheckoutAndItsResultDeliversThePurchase() throws Exception {
        AppActivity activity = start();
        // Nothing is owned yet, so IapClient answers with a checkout intent rather than
        // ORDER_PRODUCT_OWNED.
        AppActivity.gotoBuy(0);
        ShadowActivity.IntentForResult checkout = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Constants.REQ_CODE_BUY, checkout.requestCode);
        // Opening the checkout alone tells the game nothing.
        assertEquals(0, heard().size());

        // Nothing in the checkout pays, so the purchase is made owned by hand before its result
        // comes back.
        own(RECORD);
        // Delivers the result to onActivityResult with REQ_CODE_BUY, which queries owned purchases
        // again.
        shadowOf(activity).receiveResult(checkout.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(PAID), heard());
    }

    @Test
    public void buyingOwnedProductQueriesOwnedAgain() throws Exception {
        AppActivity activity = start();
        // Owned only after start, so nothing was delivered at start and the one script must come
        // from gotoBuy.
        own(RECORD);
        AppActivity.gotoBuy(0);
        // IapClient fails createPurchaseIntent with ORDER_PRODUCT_OWNED for an owned product, so
        // no checkout starts and the owned purchase is delivered instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList(PAID), heard());
    }

    @Test
    public void notSignedInStartsSignIn() {
        AppActivity activity = start();
        // The resolution intent is what lets handle open the sign-in screen; with null,
        // startResolutionForResult would only log.
        Status status = new Status(OrderStatusCode.ORDER_HWID_NOT_LOGIN, new Intent("sign-in"));
        assertEquals(ExceptionHandle.SOLVED, ExceptionHandle.handle(activity, new IapApiException(status)));
        // The sign-in screen's result will reach onActivityResult under REQ_CODE_LOGIN.
        assertEquals(Constants.REQ_CODE_LOGIN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rewardVideoPlaysOncePerCoolDownAndNeedsALoadedAd() {
        start();
        AppActivity.showRewardVideo();
        // One show plays the ad through: the reward script, then the finish script.
        assertEquals(Arrays.asList("window.rewardVideoSuccess();", "window.videoFinish();"), heard());
        AppActivity.showRewardVideo();
        // A second call inside the cool-down adds no script.
        assertEquals(2, heard().size());

        // Clearing the cool-down lets the third call through; this is the case the test name calls
        // an ad not loaded, which the game hears as videoError.
        Constants.clickVideoCdTime = 0;
        AppActivity.showRewardVideo();
        assertEquals("window.videoError();", heard().get(2));
    }

    @Test
    public void rewardVideoOfflineShowsTip() {
        AppActivity activity = start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo now returns null, and the game hears the tip instead of any ad
        // script.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppActivity.showRewardVideo();
        assertEquals(Arrays.asList("window.androidCallback(\"showTip\");"), heard());
    }

    @Test
    public void exitDialogShowsItsStringsAndCannotBeCancelled() {
        AppActivity activity = start();
        AppActivity.showExitDialog();
        // The latest dialog Robolectric recorded is the one Constants.showDialog built.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_normal_text), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.dialog_normal_content), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.dialog_btn_confirm_text), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Not cancelable, so back presses and outside touches leave it open.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void productRowsHideTheImageForPriceTypeOneOnly() {
        AppActivity activity = start();
        // Only priceType decides the image: 1 hides it, 0 shows it.
        List<ProductInfo> products = Arrays.asList(product("Hidden level", "$1", 1), product("Skin", "$2", 0));
        ListView listView = new ListView(activity);
        listView.setAdapter(new ProductListAdapter(activity, products));

        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Hidden level", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("$1", ((TextView) row.findViewById(R.id.item_price)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_image).getVisibility());

        // Passing row back as convertView must reuse the same view and set the image VISIBLE again
        // for priceType 0, so a recycled row does not keep a hidden image.
        assertEquals(row, listView.getAdapter().getView(1, row, listView));
        assertEquals("Skin", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_image).getVisibility());
    }

    /**
     * Sets only the fields the adapter's rows read: name, price and priceType.
     */
    private static ProductInfo product(String name, String price, int priceType) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.setProductName(name);
        productInfo.setPrice(price);
        productInfo.setPriceType(priceType);
        return productInfo;
    }
}
