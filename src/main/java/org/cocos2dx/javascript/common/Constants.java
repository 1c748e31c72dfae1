/*
 * Keeps app-wide settings as static fields: a debug switch, request codes, ad unit IDs, a purchase
 * flag and a key string. It also offers small helpers: a millisecond clock, a cooldown check for
 * video-ad clicks that keeps its state in clickVideoCdTime, and a dialog that ends the process
 * once confirmed.
 */
package org.cocos2dx.javascript.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.qyg.xphcrapk.huawei.R;

import java.util.Date;

public class Constants {

    public static String TAG = "#yjr-log:";
	
	/**
	 * The ad ID fields below read this flag only once, when the class is first loaded, so changing
	 * it at runtime does not switch them between test and live IDs.
	 */
	public static boolean DEBUG = false;
	public static final int REQ_CODE_LOGIN = 2001;
	public static final int REQ_CODE_BUY = 4002;

	public static boolean isNativeAdCenter = false;
	//广告位id,支持banner、开屏、插屏、原生和激励视频广告
	public static final String removeads_ID = "";											//移除广告的id

	public static final String rewardAd_ID = DEBUG ? "testx9dtjwj8hp" : "YOUR_REWARD_AD_ID";
	  //激励视频广告
	public static final String interstitialAd_ID = DEBUG ? "testb4znbuh3n2" : "YOUR_INTERSTITIAL_AD_ID";
	  //插屏广告
	public static final String bannerAd_ID = DEBUG ? "testw6vs28auh3" : "YOUR_BANNER_AD_ID";
	  //banner广告
	public static final String splashAd_ID = DEBUG ? "testd7c5cewoj6" : "YOUR_SPLASH_AD_ID";
	  //开屏广告
	
	//原生模板
	public static final String nativeAd_720x1280_ID = DEBUG ? "YOUR_NATIVE_TEST_AD_ID" : "YOUR_NATIVE_AD_ID";
	
	
	public static boolean IS_REMOVEADS_FLAG = false;	// ------------- 判断是否购买，非消耗品
	
	//华为IAP，提供公钥
	public static String PUBLIC_KEY = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAosQUROnOb2Fbmqp7Oa/Qla0a3iSM9t77ppRswixF6Pgfg4ZUkCMgAnzZJvz5smzgH7NEHLzTBVcs/X2ZrnSeprEQNttlBLKcBWs/zjN8+vOTWRBaC26lKTFMNpmFZ9CELuq3KjX7wc3/v5ITtCbNS0t13SCt7P51ACIi7vlWyCoURBgafkpa49CpWdEBxkdOa8Rewu69BYMOLE4GH7u/zkWkICn2M8qzcSjkaXyyDrnNw+Meih3amLmuFqqvSZ9DnGqoMM24K5692BI9qBTHK9lNYRdJHfOQcaLyFxwsGVFdheD0B97YmdzSfeqAIVIW/oXi73gHsUQzVA3HTDy2W6rbZlTp9e4BfCeGRvf9spWHtRdk4vazG3jq6y3987NLY91/WZYHFyRGjEf965bVn32t/pdvVcM+9JPVpzoywkjQ7jofRqGcdMX9XqCgptCY1jN7zBvWJgH5GJCn105MdH/gu+5pPGwP7wVWuu5n9j1P+E0grrt7jP59LpJp3LMfAgMBAAE=";
		     
    //防止点击过快
	public static long clickVideoCdTime = 0;
	/**
	 * Cooldown length in seconds. clickVideoCdTime holds the last accepted click in epoch seconds
	 * and starts at 0, so the first check always passes.
	 */
	public static final long clickVideoCD = 2;
	///////////////////////获取当前时间戳（毫秒）///////////////////////////////
    public static long getDateTime()
	{
		long nowDateTime = new Date().getTime();

		Log.v(TAG, "getDateTime获取当前时间戳：" + nowDateTime);
		return nowDateTime;
	}
	
	/**
	 * Returns true while still cooling down, and updates the stamp only when a click is accepted,
	 * so rejected clicks do not extend the wait. Example: a click accepted at 100 s, then a check
	 * at 101 gives cd 1 < 2 and returns true; at 102 cd is 2, the stamp becomes 102 and it returns
	 * false.
	 */
	public static boolean checkClickVideoCD(){
		long nowDateTime = getDateTime()/1000;	//注意，是秒
		long cd = nowDateTime - clickVideoCdTime;
		if(cd < clickVideoCD){
			Log.e(TAG, "点击冷却中:" + cd);
			return true;
		}
		clickVideoCdTime = nowDateTime;
		Log.e(TAG, "更新广告条时间戳："+clickVideoCdTime);

		return false;
	}
	
	public static void showDialog(Context mContext)		//显示提示，确认后退出进程
	{
		Log.v(TAG, "-------showDialog ");
		
		// The context must be able to host a window, such as an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);	// 点击对话框其它地方，关闭对话框（true为关闭）
		builder.setOnCancelListener(null);
		builder.setTitle(mContext.getString(R.string.dialog_normal_text));
		builder.setMessage(mContext.getString(R.string.dialog_normal_content));
		builder.setPositiveButton(mContext.getString(R.string.dialog_btn_confirm_text), new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) 
			{
				dialogInterface.dismiss();
				// The dialog cannot be cancelled, so confirming is the only way out, and it ends
				// the app's own process.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();	
	}

}
