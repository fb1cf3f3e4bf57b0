/*
 * Holds a login result (token, user id, code, message, extra JSON) and converts it to and from
 * JSON through JsonUtil. The factories set code 0 for success, 1 for failure and 2 for cancel;
 * other construction keeps the default 9.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class LoginResult {
	private String token;
	private String userId;
	private int code = 9;
	private String message = "";
	private JSONObject extraInfo;
	
	public LoginResult(){}
	public LoginResult(int code){
		this();
		this.code = code;
	}
	public LoginResult(int code, String message){
		this(code);
		this.message = message;
	}
	
	public static LoginResult getSuccess(){
		return new LoginResult(0, "登录成功");
	}
	public static LoginResult getFailure(){
		return new LoginResult(1, "登录失败");
	}
	/**
	 * Example: getFailure(3, "timeout") gives code 1 and a message ending in "timeout(3)"; token
	 * and userId stay null.
	 */
	public static LoginResult getFailure(int uc, String msg){
		return new LoginResult(1, "登录失败，错误信息：" + msg + "(" + uc + ")");
	}
	public static LoginResult getCancel(){
		return new LoginResult(2, "登录取消");
	}
	public static LoginResult valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(LoginResult.class, sJson);
		// Unparsable JSON yields a default instance with code 9 and null token and userId.
		return obj == null ? new LoginResult() : (LoginResult)obj;
	}
	public JSONObject toJSONObject(){
		return JsonUtil.ObjToJo(this);
	}
	public String toJOString(){
		return toJSONObject().toString();
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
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
