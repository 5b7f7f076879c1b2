/*
 * Robolectric tests of the consent popup and PrivActivity. They check what accepting or declining
 * stores and starts, that the agreement links open XieYiActivity, and how privacy text served by a
 * loopback HTTP server replaces the bundled notice or fails to. GameTestBase resets the shared
 * statics before each test.
 */
package com.pp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calraria.cargame.CarGame;
import com.pp.sdk.u.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends GameTestBase {
	private HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();

	/** Serves text at /priv of a loopback server; PRIV_URL points there. Other paths give 404. */
	private String serve(String text) throws Exception {
		// Port 0 lets the system pick a free port; the address and port read back below build the
		// URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/priv", exchange -> {
			// Each hit on /priv is counted, so the caching test can show that the second launch
			// made no request.
			requests.incrementAndGet();
			byte[] body = text.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return PrivUtil.PRIV_URL = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/priv";
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static String prvData(Activity activity) {
		// prv_data holds "1" after receiveXieyi and "0" after rejectXieyi; the empty default means
		// no answer is stored.
		return PrivUtil.GetData(activity, "prv_data", "");
	}

	@Test
	public void acceptStoresConsentAndAsksPermissions() {
		CarGame game = launch().get();
		PopupWindow popup = popup();
		click(popup, R.id.readokk);
		assertEquals("1", prvData(game));
		// The permissions start ungranted, so InitII requests them after consent instead of
		// starting the ads.
		assertNotNull(shadowOf(game).getLastRequestedPermission());
		assertFalse(popup.isShowing());
	}

	@Test
	public void declineStoresRefusalStartsNoAdsAndSuppressesPopup() {
		CarGame game = launch().get();
		PopupWindow popup = popup();
		click(popup, R.id.btncancel);
		assertEquals("0", prvData(game));
		assertFalse(popup.isShowing());
		assertFalse(WindPPUtil.sdkStarted);
		assertNull(shadowOf(game).getLastRequestedPermission());

		// Clears the flag again before the second launch, as resetStatics does before each test.
		DynamicPriv.ispop = false;
		launch();
		// getLatestPopupWindow still returns the declined popup, so the relaunch after the stored
		// refusal showed no new one.
		assertEquals(popup, popup());
	}

	@Test
	public void agreementLinkOpensXieYi() {
		CarGame game = launch().get();
		click(popup(), R.id.tv_xieyi);
		assertEquals(XieYiActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		PrivActivity priv = Robolectric.buildActivity(PrivActivity.class).setup().get();
		priv.findViewById(R.id.tv_xieyi).performClick();
		Intent intent = shadowOf(priv).getNextStartedActivity();
		assertEquals(XieYiActivity.class.getName(), intent.getComponent().getClassName());

		XieYiActivity xieyi = Robolectric.buildActivity(XieYiActivity.class, intent).setup().get();
		assertNotNull(find(xieyi.getWindow().getDecorView(), xieyi.getString(R.string.xieyi_context)));
	}

	@Test
	public void servedTextOverHundredCharactersIsCached() throws Exception {
		// Eight copies of an 18-character sentence give 144 characters, more than the hundred in
		// the test name. Both sides go through Html.fromHtml, so the comparison matches what the
		// TextView shows.
		String served = "<p>" + "本游戏尊重并保护所有用户的个人隐私。".repeat(8) + "</p>";
		String shown = Html.fromHtml(served).toString();
		serve(served);
		launch();
		PopupWindow popup = popup();
		// ReqNet fetches on a background thread and the text arrives by message on the main
		// looper, so the test polls with waitFor.
		waitFor(() -> shown.equals(text(popup)));
		assertEquals(shown, text(popup));

		DynamicPriv.ispop = false;
		launch();
		assertEquals(shown, text(popup()));
		// One request across two launches: the second launch showed the text without fetching
		// again.
		assertEquals(1, requests.get());
	}

	@Test
	public void failedFetchKeepsBundledText() throws Exception {
		serve("unused");
		// Nothing listens at PRIV_URL any more, so the fetch fails and ReqNet only logs it.
		server.stop(0);
		launch();
		PopupWindow popup = popup();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pContext(), text(popup));
	}

	@Test
	public void privActivityShowsTextAndCloses() throws Exception {
		// PRIV_URL, as resetStatics leaves it, has no protocol, so no text arrives and the bundled
		// notice stays.
		PrivActivity offline = Robolectric.buildActivity(PrivActivity.class).setup().get();
		assertEquals(pContext(), ((TextView) offline.findViewById(R.id.ad_description)).getText().toString());
		offline.findViewById(R.id.img_close).performClick();
		assertTrue(offline.isFinishing());

		serve("<b>隐私</b>");
		PrivActivity priv = Robolectric.buildActivity(PrivActivity.class).setup().get();
		TextView describe = priv.findViewById(R.id.ad_description);
		waitFor(() -> "隐私".equals(describe.getText().toString()));
		assertEquals("隐私", describe.getText().toString());
		priv.onBackPressed();
		assertTrue(priv.isFinishing());
	}
}
