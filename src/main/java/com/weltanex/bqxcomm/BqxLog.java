/*
 * Wraps android.util.Log under the tag "bqxlog" with a static debug switch. Both i overloads,
 * d(tag, msg) and w write only while isdebug is true, whereas both e overloads, d(msg) and both
 * Trace overloads always write.
 */
package com.weltanex.bqxcomm;

import android.util.Log;

public class BqxLog {
	public static final String LOG_TAG = "bqxlog";
	private static boolean isdebug;

	public static boolean isIsdebug() {
		return isdebug;
	}

	public static void setIsdebug(boolean isdebug0) {
		isdebug = isdebug0;
	}

	public static void d(String tag, String msg) {
		if (isdebug)
			Log.d(tag, msg);
	}

	public static void i(String msg) {
		// Replaces null with an empty string, so a null message is logged as empty.
		if (msg == null)
			msg = "";
		if (isdebug)
			Log.i(LOG_TAG, msg);
	}

	public static void e(String msg) {
		if (msg == null)
			msg = "";
		Log.e(LOG_TAG, msg);
	}

	public static void d(String msg) {
		if (msg == null)
			msg = "";
		Log.d(LOG_TAG, msg);
	}

	/**
	 * trs must not be null. Each frame is logged as class-method-line.
	 */
	public static void Trace(String head, StackTraceElement[] trs) {
		Log.e(LOG_TAG, head);
		for (StackTraceElement tr : trs) {
			Log.e(LOG_TAG, tr.getClassName() + "-" + tr.getMethodName()
					+ "-" + tr.getLineNumber());
		}
	}

	public static void Trace(Exception ex) {
		// String.valueOf turns a null exception message into the text "null".
		Log.e(LOG_TAG, String.valueOf(ex.getMessage()));
		for (StackTraceElement tr : ex.getStackTrace()) {
			Log.e(LOG_TAG, tr.getClassName() + " " + tr.getMethodName() + ","
					+ tr.getLineNumber());
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * The tag argument is ignored, and output goes under LOG_TAG. ex must not be null.
	 */
	public static void e(String tag, String msg, Throwable ex) {
		Log.e(LOG_TAG, msg);
		for (StackTraceElement tr : ex.getStackTrace()) {
			Log.e(LOG_TAG, tr.getClassName() + " " + tr.getMethodName() + ","
					+ tr.getLineNumber());
		}
	}

	public static void i(String tag, String msg) {
		if (isdebug)
			Log.i(tag, msg);
	}

	public static void w(String msg) {
		if (isdebug)
			Log.w(LOG_TAG, msg);
	}

}
