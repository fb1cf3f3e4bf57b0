/*
 * Robolectric tests of GameActivity's Unity calls against the UC channel chosen in the manifest,
 * plus the "probe" and "analog" channels picked by rewriting SDK_CHANNEL_TAG and restarting.
 * Results are read as the JSON Unity would get, and the UC side as the parameters of its last pay.
 */
package com.caltebex.sdk.manager;

import static com.caltebex.sdk.manager.TestKit.*;
import static org.junit.Assert.*;

import com.caltebex.channel.probe.Core;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	@After
	public void end() {
		destroyGames();
		// Some tests change the default locale or UC's paid flag, both of which are global, so
		// they are reset for the next test.
		Locale.setDefault(Locale.US);
		UCGameSdk.defaultSdk().setPaid(false);
	}

	@Test
	public void initSucceeds() throws Exception {
		GameActivity game = game();
		game.doInit();
		assertEquals(0, unity("InitResult").getInt("code"));
	}

	@Test
	public void initFailureCarriesUcText() throws Exception {
		// The app id loses its first character, as RulesTest shows for "x123456", so "x0" gives
		// game id 0 and UC's own rejection text reaches Unity with code 1.
		metaData().putString("SDK_APP_ID", "x0");
		restart();
		game().doInit();
		JSONObject result = unity("InitResult");
		assertEquals(1, result.getInt("code"));
		assertTrue(result.getString("message"), result.getString("message").contains("game id is not positive: 0"));
	}

	@Test
	public void loginGivesSessionId() throws Exception {
		GameActivity game = game();
		game.doInit();
		idle();
		game.doLogin();
		JSONObject result = unity("LoginResult");
		assertEquals(0, result.getInt("code"));
		assertFalse(result.getString("token").isEmpty());
		// The login token is UC's session id, repeated under extraInfo.sid.
		assertEquals(result.getString("token"), result.getJSONObject("extraInfo").getString("sid"));

		UnityPlayer.messages.clear();
		game.doLoginEx("{\"loginType\":1}");
		assertEquals(0, unity("LoginResult").getInt("code"));
	}

	@Test
	public void loginBeforeInitFails() throws Exception {
		game().doLogin();
		JSONObject result = unity("LoginResult");
		assertEquals(1, result.getInt("code"));
		assertTrue(result.getString("message").contains("login before init"));
	}

	@Test
	public void payIsUnpaidUntilTheStandInIsSetPaid() throws Exception {
		GameActivity game = game();
		game.doInit();
		idle();
		// 650 fen becomes order_amount "6.50", and the order number goes to UC as both attach_info
		// and cp_order_id; while unpaid, Unity gets PayResult code 2.
		game.doPay("{\"payId\":\"1\",\"orderNo\":\"A1\",\"goodsAmount\":650}");
		SDKParams uc = UCGameSdk.defaultSdk().getLastPay();
		assertEquals("6.50", uc.get("order_amount"));
		assertEquals("A1", uc.get("attach_info"));
		assertEquals("A1", uc.get("cp_order_id"));
		assertEquals(2, unity("PayResult").getInt("code"));

		// Once UC reports the order as paid, code 0 comes back with the order number, and 50 fen
		// formats as "0.50".
		UCGameSdk.defaultSdk().setPaid(true);
		game.doPay("{\"payId\":\"1\",\"orderNo\":\"B2\",\"goodsAmount\":50}");
		JSONObject result = unity("PayResult");
		assertEquals(0, result.getInt("code"));
		assertEquals("B2", result.getString("orderNo"));
		assertEquals("0.50", UCGameSdk.defaultSdk().getLastPay().get("order_amount"));

		// Under a German locale, whose decimal separator is a comma, the amount still reads
		// "6.50".
		Locale.setDefault(Locale.GERMANY);
		game.doPay("{\"payId\":\"1\",\"orderNo\":\"C3\",\"goodsAmount\":650}");
		assertEquals("6.50", UCGameSdk.defaultSdk().getLastPay().get("order_amount"));
	}

	@Test
	public void payBeforeInitFails() throws Exception {
		game().doPay("{\"payId\":\"1\",\"orderNo\":\"A1\",\"goodsAmount\":650}");
		assertEquals(1, unity("PayResult").getInt("code"));
	}

	@Test
	public void channelGetsRemappedPayIdAndParsedReport() throws Exception {
		// Switching to the probe channel lets Core capture what SDKManager passes on, here without
		// calling doInit.
		metaData().putString("SDK_CHANNEL_TAG", "probe");
		restart();
		GameActivity game = game();
		long now = System.currentTimeMillis() / 1000;
		game.doPay("{\"payId\":\"2\",\"orderNo\":\"A1\",\"goodsAmount\":650}");
		// payId "2" arrives as "6002" while "1" passes unchanged, and serialNo is the current Unix
		// time in seconds, within 1 s.
		assertEquals("6002", Core.payParam.getPayId());
		assertEquals(650, Core.payParam.getGoodsAmount());
		assertTrue(Math.abs(Long.parseLong(Core.payParam.getSerialNo()) - now) <= 1);
		// An order without goodsAmount still reaches the channel.
		game.doPay("{\"payId\":\"1\",\"orderNo\":\"A2\"}");
		assertEquals("1", Core.payParam.getPayId());

		// The report's content object arrives already parsed, so ComData exposes it as JSON.
		game.doReport("{\"dataType\":2,\"content\":{\"level\":9}}");
		assertEquals(2, Core.comData.getDataType());
		assertEquals(9, Core.comData.getContent().getInt("level"));
	}

	@Test
	public void logoutSucceeds() throws Exception {
		game().doLogout();
		assertEquals(0, unity("LogoutResult").getInt("code"));
	}

	@Test
	public void reportReachesTheChannel() throws Exception {
		game().doReport("{\"dataType\":1,\"content\":{\"roleId\":\"r1\"}}");
		assertTrue(logs().contains("[SDKManager]channel call=>doReport"));
		assertFalse(logs().contains("[SDKManager]channel call fail=>doReport"));
	}

	@Test
	public void exitEndsTheProcessAfterUcConfirms() throws Exception {
		GameActivity game = game();
		game.doInit();
		idle();
		assertExits(game);
	}

	@Test
	public void exitEndsTheProcessAtOnceWhenUcThrows() throws Exception {
		GameActivity game = game();
		assertExits(game);
	}

	@Test
	public void analogTagLoadsTheBuiltInChannel() throws Exception {
		metaData().putString("SDK_CHANNEL_TAG", "analog");
		restart();
		GameActivity game = game();
		game.doLogin();
		JSONObject result = unity("LoginResult");
		assertEquals(0, result.getInt("code"));
		// The analog channel logs in successfully without a token.
		assertFalse(result.has("token"));
		assertExits(game);
	}

	/**
	 * doExit must end the process with status 0, read through exitStatus, and finish the activity,
	 * whether or not UC was initialised first.
	 */
	private static void assertExits(final GameActivity game) {
		assertEquals(0, exitStatus(new Runnable() {
			public void run() {
				game.doExit();
			}
		}));
		assertTrue(game.isFinishing());
	}
}
