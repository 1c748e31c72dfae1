/*
 * Loads a rewarded video ad from Constants.rewardAd_ID and shows it on request, reporting each
 * outcome to the Cocos JavaScript side through AppActivity.cocosCallback or evalString. The ad and
 * both flags are static, so every instance shares them. After an ad closes or fails to show, a new
 * ad is created and loaded at once, so that the next showVideo call can find one ready.
 */
package org.cocos2dx.javascript;

import android.net.NetworkInfo;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import org.cocos2dx.javascript.common.Constants;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoActivity {
    private static final String TAG = "yjr:";

    private AppActivity appActivity;
    /**
     * Set to null when a load fails; showVideo treats null like an ad that is not loaded.
     */
    private static RewardAd rewardAd;
    /**
     * Reset when an ad opens and set by onRewarded, so at close it tells whether the reward was
     * earned during this showing.
     */
    private static  Boolean isGetReward =false;

    /**
     * True after the last load failed and false after one succeeded; showVideo recreates the ad
     * when it finds this set.
     */
    private static  boolean isLoadFail;


    public RewardVideoActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        createRewardAd();
    }


    private void createRewardAd(){
        // Each call replaces the shared ad with a new one and starts loading it; the old ad and
        // its listeners are not reused.
        rewardAd = new RewardAd(appActivity, Constants.rewardAd_ID);
        loadRewardAd();
    }

    private void loadRewardAd(){
        if (rewardAd ==null){
            createRewardAd();
        }
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.v(TAG, "-------激励广告加载成功");
                isLoadFail = false;
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.v(TAG, "-------激励广告加载失败"+errorCode);
                rewardAd =null;
                isLoadFail = true ;
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
    }


    public  void showVideo(){
        Log.v(TAG,"showVideo:");
        NetworkInfo networkInfo = appActivity.getActiveNetworkInfo();
        // With no active or connected network the game is asked to show a tip, and no ad is shown
        // or reloaded.
        if (networkInfo==null || !networkInfo.isConnected()){
            Log.v(TAG,"无网络");
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.androidCallback(\"showTip\");");
                }
            });
            return;
        }
        if (rewardAd!=null && rewardAd.isLoaded()){
            // If the failure flag is set, this call reloads instead of showing, and the game
            // receives no callback.
            if (isLoadFail){
                createRewardAd();
                Log.v(TAG,"showVideo-isLoadFail:");
                return;
            }
            RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Log.v(TAG, "----激励---onRewardAdOpened");
                    isGetReward = false;
                    AppActivity.cocosCallback("window.rewardVideoSuccess();");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.v(TAG, "----激励---onRewardAdFailedToShow"+errorCode);
                    AppActivity.cocosCallback("window.videoError();");
                    createRewardAd();
                }

                @Override
                public void onRewardAdClosed() {
                    Log.v(TAG, "----激励---onRewardAdClosed");
                    if (isGetReward){
                        AppActivity.cocosCallback("window.videoFinish();");
                    }else {
                        AppActivity.cocosCallback("window.videoUnfinish();");
                    }
                    // A new ad is loaded after every close, whether or not the reward was earned.
                    createRewardAd();
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.v(TAG, "----激励---onRewarded");
                        isGetReward = true;
                }
            };
            rewardAd.show(appActivity, rewardAdStatusListener);

        }else{
            Log.v(TAG,"rewardAd not load:"+isLoadFail);
            // Reached when the ad is null or not loaded. For example, after a failed load rewardAd
            // is null and isLoadFail is true, so the game gets videoError and a new ad is created;
            // a load that is only pending is left to finish.
            AppActivity.cocosCallback("window.videoError();");
            if (isLoadFail){
                createRewardAd();
            }
        }

    }
}
