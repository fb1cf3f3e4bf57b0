/*
 * Payment request carried as JSON in both directions. valueOf reads it through JsonUtil, and
 * toJSONObject or toJOString write it back the same way, so the field names act as the JSON keys
 * both in and out.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class PayParam {
	private String payId;
	private String orderNo;
	/**
	 * 商品金额，单位：分
	 */
	private int goodsAmount;
	private String serialNo;
	private String appId;
	/**
	 * Never returns null. An unparsable input gives an empty PayParam.
	 */
	public static PayParam valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(PayParam.class, sJson);
		// A single bad value fails the whole parse: for {"goodsAmount":"x"} this returns a fresh
		// instance with null strings and amount 0, and a missing goodsAmount also stays 0.
		return obj == null ? new PayParam() : (PayParam)obj;
	}
	public JSONObject toJSONObject(){
		return JsonUtil.ObjToJo(this);
	}
	/**
	 * The same JSON as toJSONObject, as compact text.
	 */
	public String toJOString(){
		return toJSONObject().toString();
	}
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public int getGoodsAmount() {
		return goodsAmount;
	}
	public void setGoodsAmount(int goodsAmount) {
		this.goodsAmount = goodsAmount;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
}
