/*
 * Hosts the game on Android and is where the game's JavaScript calls into Java: the static methods
 * move purchase, reward-video and exit-dialog requests onto the UI thread and hand them to the
 * helpers of the latest created activity, while cocosCallback sends script back to the game on the
 * GL thread. Every static method except cocosCallback reads the static app, so onCreate must have
 * run before any of them is called. A checkout's result comes back through onActivityResult, which
 * queries owned purchases again.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.cocos2dx.javascript.common.Constants;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. Its public static methods are what the game's JavaScript calls through the
 * engine's bridge.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Overwritten by each onCreate, so it always points at the latest instance; the static entry
     * points dereference it and throw NullPointerException if called before any onCreate.
     */
    private static AppActivity app;
    private PayActivity payActivity;
    private RewardVideoActivity rewardVideoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Made per activity, so a recreated activity gets fresh helpers and the static methods
        // reach them through app.
        payActivity = new PayActivity(this);
        rewardVideoActivity = new RewardVideoActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checkout has ended: a verified purchase is delivered as at start.
        if (requestCode == Constants.REQ_CODE_BUY) {
            payActivity.queryPurchases(null);
        }
    }

    /**
     * Null when no network is active; the offline reward-video test sets exactly that to get the
     * tip instead of an ad.
     */
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * Runs js in the game, on the GL thread.
     */
    public static void cocosCallback(final String js) {
        // The script runs exactly as given, so callers pass a whole statement such as
        // window.videoFinish();.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void showRewardVideo() {
        // A true result means the tap falls inside the cool-down and is dropped; in the tests a
        // second call right after the first adds no script.
        if (Constants.checkClickVideoCD()) {
            return;
        }
        // The game's JavaScript calls in off the UI thread, so the ad and the dialog are posted to
        // it.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.rewardVideoActivity.showVideo();
            }
        });
    }

    public static void gotoBuy(final int position) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.payActivity.gotoBuy(position);
            }
        });
    }

    public static void showExitDialog() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Constants.showDialog(app);
            }
        });
    }
}
