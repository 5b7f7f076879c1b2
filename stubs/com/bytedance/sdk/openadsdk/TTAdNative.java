// Stand-in for the Pangle ad SDK's loader (see TTAdSdk): a load answers at once with an ad whose
// view is a solid-colour block naming its code id (splash orange, banner green, interstitial
// purple); an empty code id answers onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
	public interface SplashAdListener {
		void onError(int code, String message);

		void onSplashAdLoad(TTSplashAd ad);
	}

	public interface NativeExpressAdListener {
		void onError(int code, String message);

		void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
	}

	private final Context context;

	TTAdNative(Context context) {
		this.context = context;
	}

	public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
		if (TextUtils.isEmpty(slot.codeId)) {
			listener.onError(-1, "empty code id");
		} else {
			listener.onSplashAdLoad(new TTSplashAd(adView(slot, 0xFFEF6C00)));
		}
	}

	public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
		loadExpressAd(slot, listener, 0xFF2E7D32);
	}

	public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
		loadExpressAd(slot, listener, 0xFF6A1B9A);
	}

	private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, int color) {
		if (TextUtils.isEmpty(slot.codeId)) {
			listener.onError(-1, "empty code id");
		} else {
			listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(adView(slot, color))));
		}
	}

	private TextView adView(AdSlot slot, int color) {
		TextView view = new TextView(context);
		view.setBackgroundColor(color);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setText(slot.codeId);
		return view;
	}
}
