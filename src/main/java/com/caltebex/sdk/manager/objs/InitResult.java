/*
 * Holds the result of an init call (code, message, unique code, extra JSON) and converts it to and
 * from JSON through JsonUtil. The factories fix the code: 0 for success, 1 for failure; an object
 * built without a code keeps the default 9.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class InitResult {
	private int code = 9;
	private String message = "";
	private int uniqueCode;
	private JSONObject extraInfo;
	
	public InitResult(){}
	public InitResult(int code){
		// Each constructor calls the shorter one first, so fields left out keep their defaults:
		// code 9, message "", uniqueCode 0.
		this();
		this.code = code;
	}
	public InitResult(int code, String message){
		this(code);
		this.message = message;
	}
	public InitResult(int code, String message, int uniqueCode){
		this(code, message);
		this.uniqueCode = uniqueCode;
	}
	
	public static InitResult getSuccess(){
		return new InitResult(0, "登录成功");
	}
	public static InitResult getFailure(){
		return new InitResult(1, "登录失败");
	}
	public static InitResult getFailure(int uc, String msg){
		// Example: getFailure(5, "x") gives code 1 and a message ending in "x(5)"; uc goes only
		// into the text, so uniqueCode stays 0.
		return new InitResult(1, "登录失败，错误信息：" + msg + "(" + uc + ")");
	}
	
	public static InitResult valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(InitResult.class, sJson);
		// Unparsable JSON yields a default instance with code 9, not null.
		return obj == null ? new InitResult() : (InitResult)obj;
	}
	public static InitResult valueOf(int _uniqueCode){
		int code = 1;//失败
		// Only SDKResult.PAY_INIT_SUCCESS maps to code 0; any other value gives 1, while the
		// message always comes from SDKResult.getMessage.
		if(_uniqueCode==SDKResult.PAY_INIT_SUCCESS){code= 0;}
		InitResult result = new InitResult(code, SDKResult.getMessage(_uniqueCode), _uniqueCode);
		return result;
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
	public int getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(int uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public JSONObject getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(JSONObject extraInfo) {
		this.extraInfo = extraInfo;
	}
}
