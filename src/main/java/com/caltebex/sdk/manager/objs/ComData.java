/*
 * Holds a typed JSON payload (an int type plus a JSONObject body) and converts it to and from JSON
 * text through JsonUtil.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class ComData {
	private int dataType;
	private JSONObject content;
	public static ComData valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(ComData.class, sJson);
		// Input that cannot be parsed yields an empty instance with dataType 0 and content null,
		// never null.
		return obj == null ? new ComData() : (ComData)obj;
	}
	public JSONObject toJSONObject(){
		return JsonUtil.ObjToJo(this);
	}
	public String toJOString(){
		return toJSONObject().toString();
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public JSONObject getContent() {
		return content;
	}
	public void setContent(JSONObject content) {
		this.content = content;
	}
}
