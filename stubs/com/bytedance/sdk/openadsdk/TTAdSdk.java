// Stand-in for the Pangle ad SDK, which no registry serves: init keeps nothing and the manager
// hands out TTAdNative, whose loads answer at once with plain views. No timers, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
	public static void init(Context context, TTAdConfig config) {
	}

	public static TTAdManager getAdManager() {
		return new TTAdManager();
	}
}
