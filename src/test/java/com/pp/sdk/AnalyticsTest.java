package com.pp.sdk;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.calraria.cargame.CarGame;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Umeng keeps the first context it is given for the whole process, so this test runs in a JVM of
 * its own (surefire's reuseForks=false).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends GameTestBase {
	@Test
	public void infoFrom2000ReachesUmengAsEvent() throws Exception {
		CarGame game = launch().get();
		AdsTest.info(2001);
		MobclickAgent.onPause(game);
		SharedPreferences umeng = game.getSharedPreferences("umeng_general_config", 0);
		waitFor(() -> umeng.getInt("ekvc", 0) == 1);
		assertEquals(1, umeng.getInt("ekvc", 0));
	}
}
