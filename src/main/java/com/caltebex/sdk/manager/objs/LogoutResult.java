/*
 * Holds a logout result (code, message, extra JSON) and converts it to and from JSON through
 * JsonUtil; code defaults to 9 and message to "".
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class LogoutResult {
	private int code = 9;
	private String message = "";
	private JSONObject extraInfo;
	
	public LogoutResult(){}
	public LogoutResult(int code){
		// These constructors set fields directly instead of chaining, with the same effect: unset
		// fields keep their initialisers.
		this.code = code;
	}
	public LogoutResult(int code, String message){
		this.code = code;
		this.message = message;
	}
	
	public static LogoutResult valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(LogoutResult.class, sJson);
		// Unparsable JSON yields a default instance with code 9 rather than null.
		return obj == null ? new LogoutResult() : (LogoutResult)obj;
	}
	public JSONObject toJSONObject(){
		return JsonUtil.ObjToJo(this);
	}
	public String toJOString(){
		return toJSONObject().toString();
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
	public JSONObject getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(JSONObject extraInfo) {
		this.extraInfo = extraInfo;
	}
}
