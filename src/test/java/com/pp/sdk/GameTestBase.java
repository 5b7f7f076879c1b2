package com.pp.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calraria.cargame.CarGame;
import com.calraria.cargame.ShadowCarGame;
import com.pp.sdk.u.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches CarGame as the app does, with the process-wide state of earlier tests cleared. */
abstract class GameTestBase {
	@Before
	public void resetStatics() {
		DynamicPriv.ispop = false;
		DynamicPriv.netPriStr = "";
		WindPPUtil.sdkStarted = false;
		PrivUtil.PRIV_URL = "YOUR_PRIVACY_TEXT_URL";
		ShadowCarGame.sounds.clear();
	}

	static ActivityController<CarGame> launch() {
		return Robolectric.buildActivity(CarGame.class).setup();
	}

	/** The consent popup, 1.5 s after launch. */
	static PopupWindow popup() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void click(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launch, accept the popup and grant the permission request: the ads start. */
	static ActivityController<CarGame> consented() {
		ActivityController<CarGame> game = launch();
		click(popup(), R.id.readokk);
		CarGame activity = game.get();
		int code = shadowOf(activity).getLastRequestedPermission().requestCode;
		activity.onRequestPermissionsResult(code, new String[0], new int[0]);
		return game;
	}

	static String text(PopupWindow popup) {
		return ((TextView) popup.getContentView().findViewById(R.id.ad_description)).getText().toString();
	}

	/** The bundled privacy notice as the popup and PrivActivity show it. */
	static String pContext() {
		return Html.fromHtml(RuntimeEnvironment.getApplication().getString(R.string.p_context)).toString();
	}

	/** The view under root whose text is the given one, or null. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds or 5 s have passed. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
