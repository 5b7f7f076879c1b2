package com.pp.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.weltanex.bqxcomm.BqxLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Privacy helpers shared by DynamicPriv and PrivActivity: the stored answer, the text binding and
 * the request for the privacy text.
 */
public class PrivUtil {
	public static final String PRI_MSG = "pri_msg";
	/** Where ReqNet fetches the privacy text (HTML) with a GET. */
	public static String PRIV_URL = "YOUR_PRIVACY_TEXT_URL";

	public static String GetPkg(Activity activity) {
		return activity.getPackageName();
	}

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences("pp_priv", Context.MODE_PRIVATE);
	}

	public static String GetData(Activity activity, String key, String def) {
		return prefs(activity).getString(key, def);
	}

	public static void receiveXieyi(Activity activity) {
		prefs(activity).edit().putString("prv_data", "1").apply();
	}

	public static void rejectXieyi(Activity activity) {
		prefs(activity).edit().putString("prv_data", "0").apply();
	}

	public static void bindText(String text, TextView textView) {
		textView.setText(Html.fromHtml(text));
	}

	/**
	 * Fetches PRIV_URL on a background thread and sends message 1000 with the text under PRI_MSG.
	 * A failed fetch is only logged.
	 */
	public static void ReqNet(final Handler handler) {
		new Thread() {
			public void run() {
				try (InputStream in = new URL(PRIV_URL).openStream()) {
					String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					Message msg = handler.obtainMessage(1000);
					msg.getData().putString(PRI_MSG, text);
					msg.sendToTarget();
				} catch (Exception e) {
					BqxLog.e("PrivUtil.ReqNet: " + e);
				}
			}
		}.start();
	}
}
