/*
 * Robolectric tests of CarGame's ad flow after launch and consent: splash, banner and
 * interstitial, plus the open-day gate, the exit dialog and sound on pause. The ad loader answers
 * at once with a TextView whose text is the ad's code id, so find() locates each ad by that id.
 */
package com.pp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calraria.cargame.CarGame;
import com.calraria.cargame.ShadowCarGame;
import com.pp.sdk.u.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameTestBase {
	private static final String SPLASH = "YOUR_SPLASH_AD_ID", BANNER = "YOUR_BANNER_AD_ID";

	/**
	 * Idles the main looper after the call, so anything CarGame.info posted to the main thread has
	 * run before the caller asserts.
	 */
	static void info(int parm) {
		CarGame.info(parm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ViewGroup content(ActivityController<CarGame> game) {
		return game.get().findViewById(android.R.id.content);
	}

	@Test
	public void launchStartsGameAndShowsPrivacyPopup() {
		CarGame game = launch().get();
		assertEquals("official", WindPPUtil.getUMengName(game));
		assertNotNull(CarGame._webView);
		assertEquals(pContext(), text(popup()));
	}

	@Test
	public void adsStartOnceAfterConsentAndPermissions() {
		ActivityController<CarGame> game = consented();
		View splash = find(content(game), SPLASH);
		assertNotNull(splash);
		assertNotNull(find(content(game), BANNER));
		// SplashInitBanner returns early when the activity is already adActivity, so a pause and
		// resume must leave the child count unchanged.
		int views = content(game).getChildCount();
		game.pause().resume();
		assertEquals(views, content(game).getChildCount());
		// The click reaches onAdSkip, which removes the splash view from its parent.
		splash.performClick();
		assertNull(find(content(game), SPLASH));
	}

	@Test
	public void infoCodesDriveAds() {
		ActivityController<CarGame> game = consented();
		// The banner's TextView sits in the FrameLayout that HidBanner shows and hides, so
		// visibility is read on the parent.
		View banner = (View) find(content(game), BANNER).getParent();
		info(500);
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertNotNull(find(interstitial.getWindow().getDecorView(), "YOUR_INTERSTITIAL_AD_ID"));
		assertEquals(View.VISIBLE, banner.getVisibility());
		info(1001);
		assertEquals(View.GONE, banner.getVisibility());
		info(1002);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void openDayGatesAds() {
		consented();
		assertEquals(0, CarGame.getOpenday());
		// 30000101 is larger than today's yyyyMMdd number, so canShow() turns false and ProcessAd
		// loads no interstitial for code 500.
		WindPPUtil.openDay = 30000101;
		assertEquals(30201025, CarGame.getOpenday());
		info(500);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAsksBeforeFinishing() {
		CarGame game = launch().get();
		game.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Expects the exit question to carry R.drawable.icon. The negative button has no listener,
		// so it only dismisses.
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.isFinishing());

		game.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundFollowsPauseAndResume() {
		ActivityController<CarGame> game = launch();
		ShadowCarGame.sounds.clear();
		game.pause().resume();
		// ShadowCarGame records each ControlSound argument: the test expects 0 on pause and 1 on
		// resume.
		assertEquals(Arrays.asList(0, 1), ShadowCarGame.sounds);
		info(1000);
		// After code 1000 the test expects a pause to make no further ControlSound call.
		game.pause();
		assertEquals(Arrays.asList(0, 1), ShadowCarGame.sounds);
	}
}
