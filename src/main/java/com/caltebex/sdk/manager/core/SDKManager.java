/*
 * Bridges a Unity game to one pluggable channel implementation and to helpers for device and app
 * information. onInit reads settings from the application's manifest meta-data, loads the channel
 * class by name through reflection and may start SDKReporter. The lifecycle methods and the do*
 * requests are then forwarded to that channel by method name through callChannel, and the do*
 * requests are first posted to the activity's UI thread. Results go back through callUnity, which
 * sends strings to one Unity object. Calls must follow the order onInit then onCreate, because the
 * do* methods, getResources and getDrawableId use the activity that onCreate saves.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.utils.AppUtil;
import com.caltebex.sdk.manager.utils.ReflexUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SDKManager {

	private int channelId;				//渠道id
	private boolean isOnLine;			//是否在线
	private boolean openReport;			//是否打开数据上报 	OpenReport
	private String channelTag;			//渠道标识 			ChannelTag
	private String versionType;			//游戏版本 				VersionType
	private Application application;	//当前应用
	private Context context;				//当前应用上下文
	private Activity activity;			//入口Activity
	private Class<?> channelClass;		//渠道对象类
	/**
	 * Set only by onInit in the main process; while this or channelClass is null, every
	 * callChannel logs a load failure and does nothing.
	 */
	private Object channelObj;			//渠道对象
	
	//单例执行实例化
	private static class SDKManagerHolder {
		/**
		 * Created once, on the first getInstance call, by the JVM's initialization of this holder
		 * class.
		 */
		private final static SDKManager INSTANCE = new SDKManager(); 		
	};
	
	public static final SDKManager getInstance(){
		return SDKManagerHolder.INSTANCE;
	}
	
	private SDKManager(){
		
	}
	
	//初始化
	public void onInit(Application application) {
		this.application = application;
		this.context = application.getApplicationContext();
		// In any other process the fields keep their default values and no channel is loaded, so
		// later channel calls only log.
		if(AppUtil.isMainProcess(context)){
			isOnLine = this.getMetaData(SDKConfig.IS_ONLINE,false);
			versionType = this.getMetaData(SDKConfig.VERSION_TYPE, "Debug");
			openReport = this.getMetaData(SDKConfig.OPEN_REPORT, false);
			channelTag = this.getMetaData(SDKConfig.CHANNEL_TAG, "analog");
			channelId = this.getMetaData(SDKConfig.CHANNEL_ID,0);
			
			//加载渠道信息
			try {
				// An empty or "analog" tag selects the built-in SDKChannel; any other tag must
				// match a package, e.g. tag "abc" loads com.caltebex.channel.abc.Core.
				if(channelTag.equals("analog") || channelTag.equals("")) {
					channelClass = Class.forName("com.caltebex.sdk.manager.core.SDKChannel");
				} else {
					channelClass = Class.forName("com.caltebex.channel." + channelTag + ".Core");
				}
				// Class.newInstance needs a public no-argument constructor on the channel class;
				// any failure is printed and leaves channelObj null.
				channelObj = channelClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//初始化上报
			if(openReport) {
				SDKReporter.getInstance().init(openReport,channelId,this.getIMEI());
				SDKReporter.getInstance().sendByTime(5, 1.0f, 1.0f);
			}
			
			// Runs after the channel object exists, so the channel's own onInit is the first call
			// it receives.
			this.callChannel("onInit");
		}
	}
	
	//调用渠道接口
	private void callChannel(String method,Class<?>[] types,Object[] params){
		// Every forwarded call goes through here: the name, parameter types and arguments go to
		// ReflexUtil.methodInvoke on the loaded channel object. Exceptions are logged and not
		// rethrown, so callers never learn whether the channel handled the call.
		SDKLogger.i("channel call=>"+method);
		if(channelClass != null && channelObj != null){
			try {
				ReflexUtil.methodInvoke(channelClass, channelObj, method, types, params);
			} catch (Exception e) {
				SDKLogger.e("channel call fail=>"+method);
				e.printStackTrace();
			}
		}else{
			SDKLogger.e("channel load fail");
		}
	}
	
	//调用渠道接口
	private void callChannel(String method,Class<?> type,Object param){
		// Wraps the one argument into one-element arrays; for example, onNewIntent passes
		// Intent.class and the intent.
		callChannel(method,new Class<?>[]{type},new Object[]{param});
	}
	
	//调用渠道接口
	private void callChannel(String method){
		// Empty arrays select the channel method that takes no parameters.
		callChannel(method,new Class<?>[]{},new Object[]{});
	}
	
	//中止
	public void onTerminate(){
		this.callChannel("onTerminate");
	}
	
	//创建
	public void onCreate(Activity activity) {
		// This must run before any do* call, getResources or getDrawableId, because they use this
		// activity and would otherwise meet a null reference.
		this.activity = activity;		//设置主Activity
		// The notifier is registered here and released in onDestroy.
		SDKNotifer.getInstance().init(activity);
		this.callChannel("onCreate");
	}

	//创建新Intent
	public void onNewIntent(Intent intent) {
		this.callChannel("onNewIntent",Intent.class,intent);
	}

	//启动
	public void onStart() {
		this.callChannel("onStart");
	}

	//重新启动
	public void onRestart() {
		this.callChannel("onRestart");
	}

	//运行
	public void onResume() {
		this.callChannel("onResume");
	}

	//暂停
	public void onPause() {
		this.callChannel("onPause");
	}

	//结束
	public void onStop() {
		this.callChannel("onStop");
	}

	//析构
	public void onDestroy() {
		// Unregisters the notification receiver and cancels the shown notifications before the
		// channel receives onDestroy.
		SDKNotifer.getInstance().clear();
		this.callChannel("onDestroy");
	}

	//返回结果
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.callChannel("onActivityResult",new Class<?>[]{int.class,int.class,Intent.class},new Object[]{requestCode,resultCode,data});
	}

	//改变配置
	public void onConfigurationChanged(Configuration newConfig) {
		this.callChannel("onConfigurationChanged",Configuration.class,newConfig);
	}

	//返回键
	public void onBackPressed() {
		this.callChannel("onBackPressed");
	}
	
	//执行初始化
	public void doInit(){
		// Posted to the activity's UI thread, so the method returns before the channel runs unless
		// the caller is already on that thread; the other do* methods below work the same way.
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKManager.this.callChannel("doInit");
			}
		});
	}
	
	//执行登录
	public void doLogin(){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKManager.this.callChannel("doLogin");
			}
		});
	}
	
	//执行登录扩展
	public void doLoginEx(final String params){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKLogger.i("doLoginEx"+"=>"+params);
				LoginParam loginParam = LoginParam.valueOf(params);
				SDKManager.this.callChannel("doLoginEx",LoginParam.class,loginParam);
			}
		});
	}
	
	//执行支付
	public void doPay(final String params){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKLogger.i("doPay"+"=>"+params);
				PayParam payParam = PayParam.valueOf(params);
				// The serial number is the current time in whole seconds from getTimeStamp.
				payParam.setSerialNo(SDKManager.this.getTimeStamp());  //set serial no
				// The pay id is remapped through meta-data. If key SDK_PAY_ID_7 holds "x42", that
				// value is longer than one character, so its first character is dropped and the
				// channel receives pay id "42". A missing key gives "", and a one-character value
				// leaves the id unchanged.
				String payid = SDKManager.this.getMetaData("SDK_PAY_ID_"+payParam.getPayId(),"");
				if(!payid.equals("") && payid.length() > 1){
					payParam.setPayId(payid.substring(1));
				}
				SDKManager.this.callChannel("doPay",PayParam.class,payParam);
			}
		});
	}
	
	//执行注销
	public void doLogout(){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKManager.this.callChannel("doLogout");
			}
		});
	}
	
	//执行上报
	public void doReport(final String params){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKLogger.i("doReport"+"=>"+params);
				SDKManager.this.callChannel("doReport",ComData.class,ComData.valueOf(params));
			}
		});
	}
	
	//执行退出
	public void doExit(){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				SDKManager.this.callChannel("doExit");
			}
		});
	}
	
	/**
	 * 发送通知
	 * @param params 通知参数
	 */
	public void doNotiferSend(final String params){
		// Unlike the do* methods, this runs on the caller's thread, and SDKNotifer handles the
		// delay itself.
		SDKLogger.i("doNotiferSend"+"=>"+params);
		SDKNotifer.getInstance().send(NotiferParam.valueOf(params));
	}
	
	/**
	 * 发送汇报
	 * @param params {type:类型,uid:用户ID,data:备注}
	 */
	public void doReporterSend(final String params){
		// Goes straight to SDKReporter on the caller's thread, bypassing the channel.
		SDKLogger.i("doReporterSend"+"=>"+params);
		SDKReporter.getInstance().send(params);
	}
	
	//获取Application对象
	public Application getApplication(){
		return application;
	}
	
	//获取Context对象
	public Context getContext(){
		return context;
	}
	
	//获取Activity对象
	public Activity getActivity(){
		return activity;
	}
	
	//获取渠道标识
	public String getChannelTag(){
		return channelTag;
	}
	
	//获取版本类型
	public String getVersionType(){
		return versionType;
	}
	
	//是否在线
	public boolean isOnLine(){
		return isOnLine;
	}
	
	//是否调试
	public boolean isDebug(){
		// "Debug" is also the default when the VERSION_TYPE meta-data is absent, so a missing
		// entry counts as debug.
		return versionType.equals("Debug");
	}

	//是否打开上报
	public boolean isOpenReport() {
		return openReport;
	}
	
	//获取MetaData
	public String getMetaData(String key, String def) {
		// All three overloads read the application meta-data bundle; each typed getter returns def
		// when the key is absent or holds another type.
		return AppUtil.getMetaData(context).getString(key, def);
	}

	//获取MetaData
	public int getMetaData(String key, int def) {
		return AppUtil.getMetaData(context).getInt(key,def);
	}

	//获取MetaData
	public boolean getMetaData(String key, boolean def) {
		return AppUtil.getMetaData(context).getBoolean(key,def);
	}
	
	//获取版本名称
	public String getVersionName() {
		return AppUtil.getPackageInfo(context).versionName;
	}
	
	//获取版本数值
	public int getVersionCode() {
		return AppUtil.getPackageInfo(context).versionCode;
	}

	//获取程序名称
	public String getAppName() {
		return AppUtil.getApplicationInfo(context).loadLabel(AppUtil.getPackageManager(context)).toString();
	}
	
	//震动
	public void shake(){
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		//立即振动 1000 毫秒；停止 1000 毫秒；再振动 1000 毫秒
		long[] pattern = {0,1000,1000,1000};
		// Repeat index -1 plays the pattern once, so the phone buzzes twice for one second each
		// and then stops.
		vibrator.vibrate(pattern,-1);
	}
	
	//显示提示
	public void toast(String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	//拷贝内容
	public void copy(String content) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("content", content);
		clipboard.setPrimaryClip(clipData);
	}
	
	//获取手机品牌
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}
	
	//获取手机类型
	public String getModel() {
		return Build.MODEL; 
	}

	//获取DeviceId
	public String getDeviceId(){
		// Reads ANDROID_ID from secure settings; a null result becomes "", so callers never
		// receive null.
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}

	//获取设备号码
	public String getIMEI(){
		TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission; without it, getDeviceId throws and the id is taken as
		// absent. A null id becomes "".
		String imei = null;
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if(imei == null){
			imei = "";
		}
		return imei;
	}
	
	//获取设备总内存
	public long getTotalMemory() {
		// Stays 0 when the file cannot be read or its first line does not parse.
		long totalMemorySize = 0;
		String filePath = "/proc/meminfo";
		
		try {
			File file = new File(filePath);
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String totalMemarySizeStr = reader.readLine();
			reader.close();
			// The first line reads like "MemTotal: 2048 kB". The text between ':' and the first
			// 'k' is " 2048 ", which is trimmed and parsed as kilobytes; multiplying by 1024 then
			// gives 2097152 bytes.
			int beginIndex = totalMemarySizeStr.indexOf(':');
			int endIndex = totalMemarySizeStr.indexOf('k');
			totalMemorySize = Long.parseLong(totalMemarySizeStr.substring(beginIndex+1, endIndex).trim());
			totalMemorySize *= 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalMemorySize;
	}

	//获取Mac地址
	public String getMacAddress() {
		// Stays "" unless an interface named wlan0 reports a hardware address.
		String address = "";
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface netWork = interfaces.nextElement();
				byte[] by = netWork.getHardwareAddress();
				if (by == null || by.length == 0) {
					continue;
				}
				StringBuilder builder = new StringBuilder();
				for (byte b : by) {
					// Each byte becomes two upper-case hex digits and a colon; for example, bytes
					// 0x0A and 0xFF give "0A:FF:" before the trailing colon is removed.
					builder.append(String.format("%02X:", b));
				}
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				String mac = builder.toString();
				// Addresses of other interfaces are built but then discarded.
				if (netWork.getName().equals("wlan0")) {
					address = mac;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return address;
	}
	
	//获取时间戳
	public String getTimeStamp(){
		// Whole seconds since the epoch as a decimal string; for example, 12345678 ms gives
		// "12345".
		return String.valueOf(System.currentTimeMillis()/1000);
	}

	//获取公司名称
	public String getCompanyName(){
		return getMetaData(SDKConfig.COMPANY_NAME,"");
	}
	
	//获取应用ID
	public String getAppId(){
		// A value longer than one character loses its first character, so "a42" gives "42", while
		// "" or a one-character value comes back unchanged. getAppKey, getAppSecret and
		// getAppExtra do the same, but getAppServer returns its value as stored.
		String appId = this.getMetaData(SDKConfig.APP_ID, "");
		if(appId.length() > 1){
			appId = appId.substring(1);
		}
		return appId;
	}
	
	//获取应用KEY
	public String getAppKey(){
		String appKey = this.getMetaData(SDKConfig.APP_KEY, "");
		if(appKey.length() > 1){
			appKey = appKey.substring(1);
		}
		return appKey;
	}
	
	//获取应用密钥
	public String getAppSecret(){
		String appSecret = this.getMetaData(SDKConfig.APP_SECRET, "");
		if(appSecret.length() > 1){
			appSecret = appSecret.substring(1);
		}
		return appSecret;
	}

	//获取应用额外参数
	public String getAppExtra(){
		String appExtra = this.getMetaData(SDKConfig.APP_EXTRA, "");
		if(appExtra.length() > 1){
			appExtra = appExtra.substring(1);
		}
		return appExtra;
	}

	//获取应用服务器配置
	public String getAppServer(){
		String appServer = this.getMetaData(SDKConfig.APP_SERVER, "");
		return appServer;
	}

	//获取Resources对象
	public Resources getResources(){
		// Uses the activity saved by onCreate rather than the application context.
		return AppUtil.getResources(activity);
	}
	
	//获取指定名称资源Id
	public int getDrawableId(String name){
		return AppUtil.getDrawableId(activity,name);
	}
	
	//调用Unity接口
	public void callUnity(String method,String params) {
		SDKLogger.i(method+"=>"+params);
		// Every callback targets the same Unity object, named by SDKConfig.U3D_SDK_MANAGER; method
		// selects the handler there, and params arrives as one string.
		UnityPlayer.UnitySendMessage(SDKConfig.U3D_SDK_MANAGER, method, params);			//调用U3D接口
	}

	//回调初始化数据
	public void onInitResult(String params) {
		// The four on*Result methods differ only in which SDKConfig method name they send to
		// Unity.
		callUnity(SDKConfig.U3D_INIT_RESULT,params);
	}
	
	//回调登录数据
	public void onLoginResult(String params) {
		callUnity(SDKConfig.U3D_LOGIN_RESULT,params);
	}
	
	//回调支付数据
	public void onPayResult(String params) {
		callUnity(SDKConfig.U3D_PAY_RESULT,params);
	}
	
	//回调注销数据
	public void onLogoutResult(String params) {
		callUnity(SDKConfig.U3D_LOGOUT_RESULT,params);
	}

	//日志接口
	public void logUnity(String msg) {
		// Sends to the same target object as callUnity but writes nothing to SDKLogger first.
		UnityPlayer.UnitySendMessage(SDKConfig.U3D_SDK_MANAGER, SDKConfig.U3D_DO_LOG, msg);			//调用U3D接口
	}

}
