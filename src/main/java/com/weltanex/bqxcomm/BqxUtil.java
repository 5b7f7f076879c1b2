/*
 * Drives one rewarded-video ad through the TTAdSdk library. Init must come first: it stores the
 * activity, csjHandler, the ids and the threshold t, then calls initCSJ. initCSJ acts only once
 * canShow passes, and only on its first successful pass; it starts the SDK, creates mTTAdNative
 * and loads an ad through initSlot. The loaded ad waits in mttRewardVideoAd until openCSJVd shows
 * it and requests the next one. Results reach the caller through csjHandler as messages with what
 * set to 2 or 1.
 */
package com.weltanex.bqxcomm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class BqxUtil {


	public static Activity _activity;
	private static TTRewardVideoAd mttRewardVideoAd;
	private static String CSJ_APPID = "";
	private static String CSJ_APPNAME = "";
	private static String CSJ_CD_SLOT = "";
	
	/**
	 * showCSJVidio sends it what=2, and a completed video sends what=1 with arg1=1. It must be set
	 * by Init before either happens.
	 */
	public static Handler csjHandler;
	private static AdSlot adSlot;

	/**
	 * Passed to setOrientation, so SetShowOration affects only slots built afterwards.
	 */
	private static int showOration = 2;

	private static TTAdNative mTTAdNative;

	/**
	 * canShow compares this against today's date as an eight-digit yyyyMMdd integer, and Init
	 * overwrites it with dstr.
	 */
	private static int t = 20301212;
	
	 public static void Init(Activity mainActivity, Handler mainH, String appid, 
				String appname, String slotid, int dstr) {
		_activity = mainActivity;
		csjHandler = mainH;
		CSJ_APPID = appid;
		CSJ_APPNAME = appname;
		CSJ_CD_SLOT = slotid;
		t = dstr;
		 
		initCSJ();
	}
	
	/**
	 * mttRewardVideoAd is assigned only in onRewardVideoAdLoad, so it is null until a load has
	 * succeeded. Without an ad this asks for a load once the SDK is up; a shown ad is used up, so
	 * the next one is loaded at once.
	 */
	public static void openCSJVd() {
		if (mttRewardVideoAd == null) {
			if (mTTAdNative != null)
				initSlot();
			return;
		}
		mttRewardVideoAd.showRewardVideoAd(_activity);
		mttRewardVideoAd = null;
		// Without this reset, initSlot would return at once, because the flag is still set from
		// the load that produced the shown ad.
		IS_SLOT_INIT = false;
		initSlot();
	}
	/**
	 * Does not show the ad itself. It posts what=2 to csjHandler and always returns 1.
	 */
	public static int showCSJVidio() {

		Message msg = Message.obtain();
		msg.what = 2;
		csjHandler.sendMessage(msg);

		return 1;
	}
	
	 /**
	  * Set only after canShow passes, so a call made before the threshold leaves it false and a
	  * later Init can still start the SDK.
	  */
	 private static boolean IS_CSJ_INIT = false;
	 private static boolean IS_SLOT_INIT = false;
	 private static void initCSJ() {
		 BqxLog.i("initCSJ.0");
		if (!canShow()) {
			return;
		}
		 if (IS_CSJ_INIT) {
			 return;
		 }

		 IS_CSJ_INIT = true;

	     BqxLog.i("initCSJ.1");
		 TTAdSdk.init(_activity, new TTAdConfig.Builder()
		         .appId(CSJ_APPID)
		         .useTextureView(true)
		         .appName(CSJ_APPNAME)
		         .titleBarTheme(1)
		         .allowShowNotify(false)
		         .allowShowPageWhenScreenLock(true)
		         .debug(false)
				 .directDownloadNetworkType(4)
		         .supportMultiProcess(true)
		         .asyncInit(true)
		         .build());
		// Created right after init. initSlot and openCSJVd depend on it being non-null.
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(_activity);
		
		initSlot();
	 }

	/**
	 * Depends on mTTAdNative from initCSJ. The flag stays set while a load is under way or its ad
	 * waits to be shown; a failed load or a show clears it, so the next call loads again.
	 */
	public static void initSlot() {
		if (IS_SLOT_INIT) {
			return;
		}
		 IS_SLOT_INIT = true;

 		// The slot is rebuilt on each load, so changes to showOration or the ids take effect on
 		// the next load.
 		adSlot = new AdSlot.Builder()
 				.setCodeId(CSJ_CD_SLOT)
 				.setSupportDeepLink(true)
 				.setAdCount(2)
 				.setExpressViewAcceptedSize(500, 500)
 				.setImageAcceptedSize(1080, 1920)
 				.setRewardName("汽车币")
 				.setRewardAmount(100)
 				.setUserID("")
 				.setOrientation(showOration)
 				.setMediaExtra("media_extra")
 				.build();

 		mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
 			@Override
 			public void onError(int code, String message) {
				BqxLog.i("onError:" + message);
				// Clearing the flag lets the next openCSJVd or initSlot call start a fresh load.
				IS_SLOT_INIT = false;
 			}

 			@Override
 			public void onRewardVideoCached() {
				BqxLog.i("onRewardVideoCached ");
 			}

 			@Override
 			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				BqxLog.i("rewardVideoAd loaded ");
				// This is the only place the field is set, and the next successful load replaces
				// it.
				mttRewardVideoAd = ad;
 				mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
 					@Override
 					public void onAdShow() {
						BqxLog.i("rewardVideoAd show ");
 					}

 					@Override
 					public void onAdVideoBarClick() {
						BqxLog.i("rewardVideoAd onAdVideoBarClick ");
 					}

 					@Override
 					public void onAdClose() {
						BqxLog.i("rewardVideoAd close ");
 					}

 					@Override
 					public void onVideoComplete() {
						BqxLog.i("rewardVideoAd complete ");
						// The reward message is sent when the video completes, not from
						// onRewardVerify, which only logs.
						Message msg = Message.obtain();
		 				msg.what = 1;
		 				msg.arg1 = 1;
		 				csjHandler.sendMessage(msg);
						BqxLog.i("rewardVideoAd complete msg over");

 					}

 					@Override
 					public void onVideoError() {
						 BqxLog.i("rewardVideoAd onVideoError ");
 					}

 					@Override
 					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
						BqxLog.i("rewardVideoAd  verify:" + rewardVerify + " amount:" +
 								rewardAmount + " name:" + rewardName);
 					}

 					@Override
 					public void onSkippedVideo() {
						BqxLog.i("rewardVideoAd onSkippedVideo ");
 					}
 				});
 				mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
 					@Override
 					public void onIdle() {
 					}

 					@Override
 					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

 					}

 					@Override
 					public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

 					}

 					@Override
 					public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

 					}

 					@Override
 					public void onDownloadFinished(long totalBytes, String fileName, String appName) {

 					}

 					@Override
 					public void onInstalled(String fileName, String appName) {

 					}
 				});
 			}
 		});
 		
	}

	public static boolean canShow() {
		try {
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// Both values are yyyyMMdd integers, so numeric order matches calendar order. Any
			// parse or format exception returns false, which keeps ads off.
			int d = Integer.parseInt(sdf.format(new Date()));
			if (d >= t) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	 /**
	  * Only slots built by later initSlot calls use the new value.
	  */
	 public static void SetShowOration(int or) {
		 showOration = or;
	 }
}
