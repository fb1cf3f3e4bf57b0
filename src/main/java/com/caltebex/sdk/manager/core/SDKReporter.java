package com.caltebex.sdk.manager.core;

import com.caltebex.sdk.manager.utils.HttpContent;
import com.caltebex.sdk.manager.utils.HttpUtil;
import com.caltebex.sdk.manager.utils.JsonContent;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//数据统计汇总接口，以在游戏中简单调用。
public final class SDKReporter {
	
	/**
	 * Default target, replaced through setReportUrl.
	 */
	private String reportUrl = "http://reporter.example:18888/statistics/activation";
	private String deviceId = "test_deviceId";
	private int channelid = 0;
	private Boolean enableReport = false;
	private int index = 0;
	
	private static class SDKReporterHolder {
		private final static SDKReporter INSTANCE = new SDKReporter(); 		
	};
	
	public static final SDKReporter getInstance(){
		return SDKReporterHolder.INSTANCE;
	}

	private SDKReporter() {
		
	}
	
	//初始化
	public void init(Boolean enableReport,int channelId,String deviceId){
		// Logs the settings before they are applied.
		SDKLogger.i("SDKReporter init=>"+new JsonContent.Builder("enableReport",String.valueOf(enableReport)).append("channelId", String.valueOf(channelId)).append("deviceId", String.valueOf(deviceId)).create().getContent());
		this.enableReport = enableReport;
		this.channelid = channelId;
		this.deviceId = deviceId;
		this.index = 0;
	}
	
	//设置上报地址
	public void setReportUrl(String url){
		this.reportUrl = url;
	}
	
	//输出www表单
	private synchronized String wwwFormBuild(String jsonStr){
		if(!enableReport)
			return "";
		try {
			JSONObject js = new JSONObject(jsonStr);
			
			Iterator<String> it = js.keys();
			HttpContent.Builder hc = new HttpContent.Builder("deviceid",deviceId);
			hc.append("channelid", String.valueOf(channelid));
			hc.append("count", String.valueOf(index));
			index++;
			while(it.hasNext()){
				String key = it.next();
				hc.append(key, js.getString(key));
			}
			return hc.create().getContent();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Delay and interval are in seconds. The task cancels its timer on the run after count reaches 0,
	 * so exactly times reports are sent, e.g. 5 reports at 1 s, 2 s, 3 s, 4 s and 5 s, and the
	 * cancel comes at 6 s.
	 */
	public void sendByTime(int times,float delayTime,float timeDistance){
		if(enableReport){
			Timer timer = new Timer();
			TimerTask timerTask = new TimerTask(){
				private int count = times;   
				@Override
				public void run() {
					if(count > 0){
						try {
							JSONObject jo = new JSONObject();
							jo.put("type", "StartGameCheck");
							jo.put("uid", 1000);
							jo.put("data", "initGame");
							jo.put("curscene", "UNKNOWN");
							send(jo.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					else
						timer.cancel();
					count--;
				}
			};
			timer.schedule(timerTask, (long)(delayTime*1000), (long)(timeDistance*1000));
		}
	}
	
	//发送数据
	public void send(String jsonStr){
		// Does nothing until init enables reporting, nor for a string that is not JSON: both give an
		// empty form.
		String form = wwwFormBuild(jsonStr);
		if(!form.isEmpty())
			HttpUtil.post(reportUrl,form);
	}
	
}
