/*
 * Runs a Cocos2d-x game activity and connects it to the WindPPUtil ad SDK and Umeng analytics.
 * onCreate stores the activity in a static field, starts analytics and initializes the ad SDK.
 * Native game code then calls the static info method, which routes a code either to DaTingUtil or
 * to a handler that processes, shows or hides ads. The counter icount is shared by that handler
 * and the pause and resume callbacks, which use it to decide when to toggle sound.
 */
package com.calraria.cargame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.pp.sdk.WindPPUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.DaTingUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CarGame extends Cocos2dxActivity {
	public static Activity _activity;
	public static WebView _webView;
	private static String adAppId = "YOUR_AD_APP_ID";
	private static String bannerAdId = "YOUR_BANNER_AD_ID";
	private static String interstitialAdId= "YOUR_INTERSTITIAL_AD_ID";
	private static String splashAdId= "YOUR_SPLASH_AD_ID";
	private static int nopenday = 20190126;	
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }    
    
    /**
     * Returns 0 when WindPPUtil.canShow() is true, otherwise the fixed constant.
     */
    public static int getOpenday(){
    	boolean b = WindPPUtil.canShow();
    	return b?0:30201025;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		_webView = new WebView(_activity);
		MobclickAgent.UMAnalyticsConfig analyticsConfig = new MobclickAgent.UMAnalyticsConfig(_activity, "YOUR_UMENG_APP_KEY",
						WindPPUtil.getUMengName(this)); //渠道
		MobclickAgent.startWithConfigure(analyticsConfig);
		MobclickAgent.onResume(_activity);
		WindPPUtil.LogOnOff(false);
		WindPPUtil.BannerFull(false);
		WindPPUtil.Init(this,adAppId,bannerAdId,interstitialAdId,splashAdId,nopenday);
    }
    
    /**
     * Created at class initialization, so it binds to the looper of the thread that first
     * initializes CarGame.
     */
    private static Handler aHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Resetting icount means the next pause or resume after an ad is processed does not
			// toggle sound.
			case 1000:				
				icount=0;
				WindPPUtil.ProcessAd(_activity);
				WindPPUtil.HidBanner(false);
				break; 
			case 1001:
				WindPPUtil.HidBanner(true);				
				break;
			case 1002:
				WindPPUtil.HidBanner(false);				
				break;				
			default:
				break;
			}
		}
	};	
    
	/**
	 * The dialog is posted with runOnUiThread, which needs _activity to have been set by onCreate.
	 */
	public static void backButtonClicked() {
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				WindPPUtil.dialog(_activity,R.drawable.icon);
			}
		});
	}
    
    
    private static int icount=0;
	// Codes from 2000 up go to DaTingUtil; lower ones are posted to the handler, with codes below 1000 mapped to 1000
	public static void info(int parm) {
		if( parm >= 2000) {
			DaTingUtil.info(_activity, parm);
			return ;
		}
		Message msg = aHandler.obtainMessage();
		// For example, info(5) posts 1000, info(1001) posts 1001, and info(2500) never reaches the
		// handler.
		if( parm < 1000) {
			msg.what = 1000;
		}else {
			msg.what = parm;
		}
		msg.sendToTarget();
	}	
    
	public void onBackPressed() {
		backButtonClicked();
	}
	
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		WindPPUtil.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	
	public static native void ControlSound(int parm);
	protected void onPause() {
		super.onPause();
		// The post-increment skips only the call made while icount is 0. At launch, the first
		// onResume skips ControlSound(1), and later calls send it.
		if(icount++ > 0) {
			ControlSound(0);
		}
		
	}
	protected void onResume() {
		super.onResume();
		WindPPUtil.SplashInitBanner(_activity);
		if(icount++ > 0) {
			ControlSound(1);
		}
	}    
	
	
}
