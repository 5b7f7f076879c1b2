// Stand-in for the Pangle ad SDK's splash ad (see TTAdSdk): tapping its view skips it.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
	public interface AdInteractionListener {
		void onAdSkip();
	}

	private final View view;

	TTSplashAd(View view) {
		this.view = view;
	}

	public View getSplashView() {
		return view;
	}

	public void setSplashInteractionListener(final AdInteractionListener listener) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onAdSkip();
			}
		});
	}
}
