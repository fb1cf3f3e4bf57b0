/*
 * Holds a payment result (code, message, order numbers, pass-through parameter, unique code, extra
 * JSON) and converts it to and from JSON through JsonUtil. valueOf(int) turns an SDKResult unique
 * code into a full result, deriving both the coarse code and the message from it.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class PayResult {
	private int code = 9;
	private String message = "";
	private String orderNo = "";
	private String transParam = "";
	/**
	 * Starts as SDKResult.SYSTEM_ERROR, so any result not built from a unique code carries that
	 * value unless it is set later.
	 */
	private int uniqueCode = SDKResult.SYSTEM_ERROR;
	private String wmcyOrderNo = "";
	private JSONObject extraInfo;
	
	public PayResult(){}
	public PayResult(int code){
		this();
		this.code = code;
	}
	public PayResult(int code, String message){
		this(code);
		this.message = message;
	}
	public PayResult(int code, String message, String orderNo){
		this(code, message);
		this.orderNo = orderNo;
	}
	/**
	 * Unlike the orderNo constructor, this one sets uniqueCode and leaves orderNo at "".
	 */
	public PayResult(int code, String message, int uniqueCode){
		this(code, message);
		this.uniqueCode = uniqueCode;
	}
	
	public static PayResult valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(PayResult.class, sJson);
		// Unparsable JSON yields a default instance: code 9, empty strings and uniqueCode
		// SYSTEM_ERROR.
		return obj == null ? new PayResult() : (PayResult)obj;
	}
	public static PayResult valueOf(int _uniqueCode){
		int code = 1;//失败
		// PAY_USER_CANCEL maps to 2 and PAY_SUCCESS to 0; every other value, SYSTEM_ERROR
		// included, stays at 1.
		switch (_uniqueCode) {
		case SDKResult.PAY_USER_CANCEL:
			code = 2;//取消
			break;
		case SDKResult.PAY_SUCCESS:
			code = 0;//成功
			break;

		default:
			break;
		}
		// Only code, message and uniqueCode are filled here; orderNo, transParam and wmcyOrderNo
		// stay "" until set.
		PayResult result = new PayResult(code, SDKResult.getMessage(_uniqueCode), _uniqueCode);
		return result;
	}
	public JSONObject toJSONObject(){
		return JsonUtil.ObjToJo(this);
	}
	public String toJOString(){
		return toJSONObject().toString();
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(int uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public String getTransParam() {
		return transParam;
	}
	public void setTransParam(String transParam) {
		this.transParam = transParam;
	}
	public String getWmcyOrderNo() {
		return wmcyOrderNo;
	}
	public void setWmcyOrderNo(String wmcyOrderNo) {
		this.wmcyOrderNo = wmcyOrderNo;
	}
	public JSONObject getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(JSONObject extraInfo) {
		this.extraInfo = extraInfo;
	}
}
