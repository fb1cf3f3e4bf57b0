/*
 * Robolectric checks of helper rules that need no game activity: JsonUtil's conversions and
 * failure mode, the mapping of result codes, currency and JsonContent formatting, and the app
 * values SDKManager reads from meta-data.
 */
package com.caltebex.sdk.manager;

import static com.caltebex.sdk.manager.TestKit.*;
import static org.junit.Assert.*;

import com.caltebex.sdk.manager.cons.PayWay;
import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;
import com.caltebex.sdk.manager.utils.ConvertUtil;
import com.caltebex.sdk.manager.utils.JsonContent;
import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the helper and result classes follow.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Holds one field of each type JsonUtil converts, each with a getter and setter.
	 */
	public static class Bean {
		private int i;
		private double d;
		private long l;
		private boolean b;
		private String s;
		private JSONObject o;
		private JSONArray a;
		public int getI() {return i;}
		public void setI(int i) {this.i = i;}
		public double getD() {return d;}
		public void setD(double d) {this.d = d;}
		public long getL() {return l;}
		public void setL(long l) {this.l = l;}
		public boolean getB() {return b;}
		public void setB(boolean b) {this.b = b;}
		public String getS() {return s;}
		public void setS(String s) {this.s = s;}
		public JSONObject getO() {return o;}
		public void setO(JSONObject o) {this.o = o;}
		public JSONArray getA() {return a;}
		public void setA(JSONArray a) {this.a = a;}
	}

	@Test
	public void jsonUtilReadsEachFieldTypeAndWritesThemBack() throws Exception {
		// Values are coerced to the field's type: "12" to int 12, "TRUE" to true, the number 7 to
		// "7", and 9000000000 kept as a long.
		Bean bean = (Bean) JsonUtil.JsToObj(Bean.class,
				"{\"i\":\"12\",\"d\":1.5,\"l\":9000000000,\"b\":\"TRUE\",\"s\":7,\"o\":{\"k\":1},\"a\":[1,2]}");
		assertEquals(12, bean.getI());
		assertEquals(1.5, bean.getD(), 0);
		assertEquals(9000000000L, bean.getL());
		assertTrue(bean.getB());
		assertEquals("7", bean.getS());
		assertEquals(1, bean.getO().getInt("k"));
		assertEquals(2, bean.getA().length());

		// Writing back keeps the converted values but leaves out the JSONArray field.
		JSONObject jo = JsonUtil.ObjToJo(bean);
		assertEquals(12, jo.getInt("i"));
		assertEquals(9000000000L, jo.getLong("l"));
		assertEquals("7", jo.getString("s"));
		assertFalse("arrays are not written", jo.has("a"));
	}

	@Test
	public void jsonUtilGivesNullOnABadValueAndObjsFallBack() {
		// One value that cannot convert, such as "12.5" for an int or text for a JSONObject, fails
		// the whole object, and so does text that is not JSON.
		assertNull(JsonUtil.JsToObj(Bean.class, "{\"i\":\"12.5\"}"));
		assertNull(JsonUtil.JsToObj(Bean.class, "{\"o\":\"text\"}"));
		assertNull(JsonUtil.JsToObj(Bean.class, "not json"));
		// valueOf falls back to a fresh object, so PayParam fields are null or 0, and a JSON array
		// gives InitResult code 9.
		PayParam empty = PayParam.valueOf("{\"goodsAmount\":\"x\"}");
		assertNull(empty.getOrderNo());
		assertEquals(0, empty.getGoodsAmount());
		assertEquals(9, InitResult.valueOf("[]").getCode());
	}

	@Test
	public void resultCodesMapToStatusAndText() {
		// Unique codes map to a status: 1000 and 2000 give 0, 1001 and 2002 give 1, 2001 gives 2,
		// and the unique code itself is kept.
		assertEquals(0, InitResult.valueOf(1000).getCode());
		assertEquals(1, InitResult.valueOf(1001).getCode());
		assertEquals(SDKResult.getMessage(1001), InitResult.valueOf(1001).getMessage());
		assertEquals(0, PayResult.valueOf(2000).getCode());
		assertEquals(2, PayResult.valueOf(2001).getCode());
		assertEquals(1, PayResult.valueOf(2002).getCode());
		assertEquals(2002, PayResult.valueOf(2002).getUniqueCode());
		// Some codes have empty text, and an unknown pay way gets an empty name.
		assertEquals("", SDKResult.getMessage(SDKResult.PAY_ORDER_FAILURE));
		assertFalse(SDKResult.getMessage(SDKResult.SYSTEM_ERROR).isEmpty());
		assertEquals("alipay", PayWay.getName(PayWay.ALIPAY));
		assertEquals("", PayWay.getName(5));
	}

	@Test
	public void textFormats() {
		// Always two decimals, so 12.344 gives "12.34".
		assertEquals("6.50", ConvertUtil.formatCurrency(6.5));
		assertEquals("0.50", ConvertUtil.formatCurrency(0.5));
		assertEquals("12.34", ConvertUtil.formatCurrency(12.344));
		// JsonContent writes key=value pairs joined by ';' inside braces, whether or not the first
		// pair is given to the constructor.
		assertEquals("{a=1;b=2}", new JsonContent.Builder("a", 1).append("b", "2").create().getContent());
		assertEquals("{a=1}", new JsonContent.Builder().append("a", 1).create().getContent());
	}

	@Test
	public void appValuesDropTheirFirstCharacter() {
		// The app id and secret lose their first character, while the key "k", the server "xsrv"
		// and an unset extra come back as shown.
		assertEquals("123456", SDKManager.getInstance().getAppId());
		metaData().putString("SDK_APP_KEY", "k");
		metaData().putString("SDK_APP_SECRET", "xs3");
		metaData().putString("SDK_APP_SERVER", "xsrv");
		assertEquals("k", SDKManager.getInstance().getAppKey());
		assertEquals("s3", SDKManager.getInstance().getAppSecret());
		assertEquals("", SDKManager.getInstance().getAppExtra());
		assertEquals("xsrv", SDKManager.getInstance().getAppServer());
	}
}
