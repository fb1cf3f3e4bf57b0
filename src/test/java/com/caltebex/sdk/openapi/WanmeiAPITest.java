/*
 * Tests the open API's init and pay against a local HTTPS init server from ApiServer, under
 * Robolectric. Every callback puts its result into one shared queue that the helpers read back, so
 * results come out in the order they arrived. After each test, end stops the server and destroys
 * the game activities. init blocks for up to 20 s because its answer comes over the network, while
 * pay only idles the main looper and then polls without waiting.
 */
package com.caltebex.sdk.openapi;

import static com.caltebex.sdk.manager.TestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;
import com.caltebex.sdk.openapi.core.WanmeiAPI;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WanmeiAPITest {

	/**
	 * Read in arrival order, so a result left unread by one helper is what the next poll returns.
	 */
	private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
	private HttpsServer server;

	@After
	public void end() {
		if (server != null) {
			server.stop(0);
		}
		destroyGames();
	}

	/**
	 * Returns null if no callback arrives within 20 s, and the caller's getCode call then throws.
	 */
	private InitResult init(String appId) throws Exception {
		WanmeiAPI.getInstance().doInit(RuntimeEnvironment.getApplication(), appId, new WanmeiAPI.InitCallback() {
			public void onCallback(InitResult initResult) {
				results.add(initResult);
			}
		});
		return (InitResult) results.poll(20, TimeUnit.SECONDS);
	}

	private PayResult pay(GameActivity game, String order) throws Exception {
		WanmeiAPI.getInstance().doPay(game, PayParam.valueOf(order), new WanmeiAPI.PayCallback() {
			public void onCallback(PayResult payResult) {
				results.add(payResult);
			}
		});
		// Runs the work posted to the main thread, so a callback posted there is queued before the
		// poll, which does not wait.
		idle();
		return (PayResult) results.poll();
	}

	@Test
	public void initAnswersWhatTheServerSays() throws Exception {
		server = ApiServer.start("123456");
		InitResult ok = init("123456");
		assertEquals(0, ok.getCode());
		assertEquals(1000, ok.getUniqueCode());
		InitResult other = init("654321");
		assertEquals(1, other.getCode());
		assertEquals(1001, other.getUniqueCode());
	}

	@Test
	public void initWithoutAJsonAnswerIsASystemError() throws Exception {
		// No server is running yet, so the request fails and init already reports 9999.
		assertEquals(9999, init("123456").getUniqueCode());
		server = ApiServer.start(new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// A length of 0 sends a chunked body, so the client gets a 200 whose body is HTML
				// rather than JSON.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write("<html>busy</html>".getBytes());
				exchange.close();
			}
		});
		InitResult result = init("123456");
		assertEquals(1, result.getCode());
		assertEquals(9999, result.getUniqueCode());
	}

	@Test
	public void payRunsThroughThePlugin() throws Exception {
		server = ApiServer.start("123456");
		init("123456");
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.caltebex.sdk.service.pay";
		// Registers a package under the plugin's name; the test without this step gets 2002 from
		// pay.
		shadowOf(app.getPackageManager()).installPackage(plugin);
		GameActivity game = game();
		// doPay starts the plugin activity for result 102 instead of answering, so nothing is
		// queued yet.
		assertNull(pay(game, "{\"payId\":\"1\",\"orderNo\":\"A1\",\"goodsAmount\":650}"));
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(102, started.requestCode);
		assertEquals("com.caltebex.sdk.payplugin.widget.ContainerActivity", started.intent.getComponent().getClassName());
		JSONObject order = new JSONObject(started.intent.getStringExtra("orderInfo"));
		assertEquals("123456", order.getString("appId"));
		assertEquals("A1", order.getString("orderNo"));

		Intent data = new Intent().putExtra("orderNo", "A1").putExtra("transParam", "t").putExtra("wmcyOrderNo", "W9");
		// Result code 2000 with the order extras gives code 0 carrying them; 2001 with no data
		// below gives code 2.
		WanmeiAPI.getInstance().onActivityResult(102, 2000, data);
		PayResult paid = (PayResult) results.poll();
		assertEquals(0, paid.getCode());
		assertEquals("A1", paid.getOrderNo());
		assertEquals("t", paid.getTransParam());
		assertEquals("W9", paid.getWmcyOrderNo());
		WanmeiAPI.getInstance().onActivityResult(102, 2001, null);
		assertEquals(2, ((PayResult) results.poll()).getCode());
	}

	@Test
	public void payFailsBeforeInitAndWithoutThePlugin() throws Exception {
		server = ApiServer.start("123456");
		// The server rejects this id, so the first pay fails with 1001; after the accepted init,
		// pay fails with 2002 because no plugin package is installed.
		init("000000");
		GameActivity game = game();
		assertEquals(1001, pay(game, "{\"orderNo\":\"A1\"}").getUniqueCode());
		init("123456");
		PayResult result = pay(game, "{\"orderNo\":\"A1\"}");
		assertEquals(1, result.getCode());
		assertEquals(2002, result.getUniqueCode());
	}
}
