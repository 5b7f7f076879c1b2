package com.umeng.comm;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the game's info codes from 2000 up to Umeng analytics, one event per code.
 */
public class DaTingUtil {
	public static void info(Activity activity, int code) {
		MobclickAgent.onEvent(activity, String.valueOf(code));
	}
}
