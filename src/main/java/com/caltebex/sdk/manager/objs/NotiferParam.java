/*
 * JSON-backed notification request. valueOf turns a JSON string into an instance through JsonUtil,
 * and the getters then supply the notification id, title, text and delay in seconds.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

public class NotiferParam {
	private int id;
	private String title;
	private String content;
	/**
	 * 延迟时间，单位：秒
	 */
	private int delayed;
	/**
	 * Never returns null. An unparsable input gives an empty NotiferParam.
	 */
	public static NotiferParam valueOf(String sJson){
		Object obj = JsonUtil.JsToObj(NotiferParam.class, sJson);
		// After a failed parse the fallback instance has id 0, null title and content, and delay
		// 0.
		return obj == null ? new NotiferParam() : (NotiferParam)obj;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getDelayed() {
		return delayed;
	}
	public void setDelayed(int delayed) {
		this.delayed = delayed;
	}
}
