// Stand-in for the Pangle ad SDK's express ad (see TTAdSdk): banner view, or interstitial shown
// in a Dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTNativeExpressAd {
	private final View view;

	TTNativeExpressAd(View view) {
		this.view = view;
	}

	public View getExpressAdView() {
		return view;
	}

	public void showInteractionExpressAd(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.show();
	}
}
