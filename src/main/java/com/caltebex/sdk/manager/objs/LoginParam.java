/*
 * Carries the login type for a login request and converts it to and from JSON through JsonUtil.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class LoginParam {
	/**
	 * 登录类型
	 */
	private int loginType;
	public static LoginParam valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(LoginParam.class, sJson);
		// Unparsable JSON yields an instance with loginType 0 rather than null.
		return obj == null ? new LoginParam() : (LoginParam)obj;
	}
	public JSONObject toJSONObject(){
		return JsonUtil.ObjToJo(this);
	}
	public String toJOString(){
		return toJSONObject().toString();
	}
	public int getLoginType() {
		return loginType;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
}
