package com.pp.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pp.sdk.u.R;
import com.weltanex.bqxcomm.BqxLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The game's ad helper: asks for privacy consent, then permissions, then starts the ad SDK and
 * shows the splash, banner and interstitial ads. All state is static and shared across the process.
 */
public class WindPPUtil {
	/** The consent popup is required before the ad SDK starts. */
	public static boolean needGetPriv = true;
	private static final int PERMISSION_REQUEST = 1100;
	private static Activity act;
	private static String appId, bannerId, interstitialId, splashId;
	static int openDay;
	static boolean sdkStarted;
	private static Activity adActivity;
	private static boolean bannerFull;
	private static FrameLayout banner;

	public static void Init(Activity activity, String appId0, String bannerId0, String interstitialId0,
			String splashId0, int openDay0) {
		act = activity;
		appId = appId0;
		bannerId = bannerId0;
		interstitialId = interstitialId0;
		splashId = splashId0;
		openDay = openDay0;
		DynamicPriv.PopPriv(activity, null);
		if ("1".equals(PrivUtil.GetData(activity, "prv_data", "")) || !needGetPriv) {
			InitII();
		}
	}

	/** Runs after consent: asks for the permissions the ads need, else starts the ad SDK. */
	public static void InitII() {
		String[] permissions = { Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
		for (String permission : permissions) {
			if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				act.requestPermissions(permissions, PERMISSION_REQUEST);
				return;
			}
		}
		startAd(act);
	}

	/** The ads start whether or not the permissions were granted. */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults, Activity activity) {
		if (requestCode == PERMISSION_REQUEST) {
			startAd(activity);
		}
	}

	private static void startAd(Activity activity) {
		if (!sdkStarted) {
			sdkStarted = true;
			TTAdSdk.init(activity, new TTAdConfig.Builder().appId(appId).build());
		}
		SplashInitBanner(activity);
	}

	/** Once per activity, after the SDK has started: the splash ad over the game and the banner. */
	public static void SplashInitBanner(final Activity activity) {
		if (!sdkStarted || !canShow() || activity == adActivity) {
			return;
		}
		adActivity = activity;
		TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
		banner = new FrameLayout(activity);
		activity.addContentView(banner, new FrameLayout.LayoutParams(
				bannerFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(bannerId).build(),
				new TTAdNative.NativeExpressAdListener() {
					public void onError(int code, String message) {
						BqxLog.e("banner: " + message);
					}

					public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
						banner.addView(ads.get(0).getExpressAdView());
					}
				});
		adNative.loadSplashAd(new AdSlot.Builder().setCodeId(splashId).build(), new TTAdNative.SplashAdListener() {
			public void onError(int code, String message) {
				BqxLog.e("splash: " + message);
			}

			public void onSplashAdLoad(TTSplashAd ad) {
				final View splash = ad.getSplashView();
				activity.addContentView(splash, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
					public void onAdSkip() {
						((ViewGroup) splash.getParent()).removeView(splash);
					}
				});
			}
		});
	}

	public static void BannerFull(boolean full) {
		bannerFull = full;
	}

	public static void HidBanner(boolean hide) {
		if (banner != null) {
			banner.setVisibility(hide ? View.GONE : View.VISIBLE);
		}
	}

	/** The interstitial ad. */
	public static void ProcessAd(final Activity activity) {
		if (!sdkStarted || !canShow()) {
			return;
		}
		TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(
				new AdSlot.Builder().setCodeId(interstitialId).build(), new TTAdNative.NativeExpressAdListener() {
					public void onError(int code, String message) {
						BqxLog.e("interstitial: " + message);
					}

					public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
						ads.get(0).showInteractionExpressAd(activity);
					}
				});
	}

	/** Today as a yyyyMMdd number is at or past Init's open day. */
	public static boolean canShow() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())) >= openDay;
	}

	/** The UMENG_CHANNEL meta-data of the manifest. */
	public static String getUMengName(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			BqxLog.e("getUMengName: " + e);
			return "";
		}
	}

	public static void LogOnOff(boolean on) {
		BqxLog.setIsdebug(on);
	}

	/** The exit question: 确定 finishes the activity, 取消 only closes the dialog. */
	public static void dialog(final Activity activity, int iconId) {
		new AlertDialog.Builder(activity).setIcon(iconId).setTitle(R.string.app_name)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
