/*
 * Manifest Application that lets the platform's onCreate run first and then hands itself to
 * SDKManager.onInit; on shutdown SDKManager hears before the platform does.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Application;

import com.caltebex.sdk.manager.core.SDKManager;

/**
 * 清单中的Application：启动和中止时通知SDKManager
 */
public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKManager.getInstance().onInit(this);
	}

	@Override
	public void onTerminate() {
		SDKManager.getInstance().onTerminate();
		super.onTerminate();
	}
}
