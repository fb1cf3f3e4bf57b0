/*
 * Forwards Android lifecycle callbacks of a Unity player activity to the shared SDKManager
 * singleton and exposes the SDK's actions and device queries as plain public methods on the
 * activity. On the way in (create, start, resume) the superclass runs first and the SDK second. On
 * the way out (pause, stop, destroy) the SDK runs before the superclass, so it still sees a live
 * activity. Every other public method is a one-line delegate that passes its arguments through
 * unchanged and returns the manager's result.
 */
package com.caltebex.sdk.manager.intf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.caltebex.sdk.manager.core.SDKManager;

public class GameActivity extends UnityPlayerActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity passes itself here, so the manager gets its context before any later
		// callback or do* method reaches it.
		SDKManager.getInstance().onCreate(this);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKManager.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		SDKManager.getInstance().onRestart();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SDKManager.getInstance().onResume();
	}
	
	@Override
	public void onPause() {
		// The SDK is notified before super.onPause so it works while the activity is still in the
		// resumed state; the same order holds in onStop and onDestroy.
		SDKManager.getInstance().onPause();
		super.onPause();
	}
	
	@Override
	public void onStop() {
		SDKManager.getInstance().onStop();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		SDKManager.getInstance().onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are passed on unfiltered, so the manager sees results for every
		// request, not just the SDK's own.
		SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKManager.getInstance().onConfigurationChanged(newConfig);
	}
	/**
	 * 空实现
	 * @deprecated
	 */
	@Deprecated
	public void setFullScreen(){}
	
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the default back behaviour (finishing the
		// activity) happens only if SDKManager does it.
		SDKManager.getInstance().onBackPressed();
	}
	
	/**
	 * Each do* method takes its parameter string (lp, pp, rp, nm) as-is and leaves any parsing to
	 * SDKManager.
	 */
	public void doInit(){SDKManager.getInstance().doInit();}
	public void doLogin(){SDKManager.getInstance().doLogin();}
	public void doLoginEx(String lp){SDKManager.getInstance().doLoginEx(lp);}
	public void doPay(String pp){SDKManager.getInstance().doPay(pp);}
	public void doReport(String rp){SDKManager.getInstance().doReport(rp);}
	public void doLogout(){SDKManager.getInstance().doLogout();}
	public void doExit(){SDKManager.getInstance().doExit();}
	public void doNotiferSend(String nm){SDKManager.getInstance().doNotiferSend(nm);}
	public void doReporterSend(String nm){SDKManager.getInstance().doReporterSend(nm);}
	/**
	 * Three overloads differ only in the default's type; the manager picks the matching lookup and
	 * returns the default when the key is absent.
	 */
	public String getMetaData(String name, String defalutValue){return SDKManager.getInstance().getMetaData(name, defalutValue);}
	public int getMetaData(String name, int defalutValue){return SDKManager.getInstance().getMetaData(name, defalutValue);}
	public boolean getMetaData(String name, boolean defalutValue){return SDKManager.getInstance().getMetaData(name, defalutValue);}
	public String getVersionName(){return SDKManager.getInstance().getVersionName();}
	public int getVersionCode(){return SDKManager.getInstance().getVersionCode();}
	public String getAppName(){return SDKManager.getInstance().getAppName();}
	public void doCopy(String content){SDKManager.getInstance().copy(content);}
	public void doShake(){SDKManager.getInstance().shake();}
	public void doToast(String content){SDKManager.getInstance().toast(content);}
	
	public String getManufacturer(){return SDKManager.getInstance().getManufacturer();}
	public String getModel(){return SDKManager.getInstance().getModel();}
	public String getMacAddress(){return SDKManager.getInstance().getMacAddress();}
	/**
	 * The public name differs from the manager method it calls, getDeviceId.
	 */
	public String getDeviceId_2(){return SDKManager.getInstance().getDeviceId();}
	public long getTotalMemory(){return SDKManager.getInstance().getTotalMemory();}
	public String getIMEI(){return SDKManager.getInstance().getIMEI();}
}
