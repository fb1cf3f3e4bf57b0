/*
 * Gives channel classes one-line access to shared app state by forwarding every call to the
 * SDKManager singleton. Nothing is cached, so each value reflects SDKManager at the moment of the
 * call. Application, Context and Activity are public. The config getters, resource lookups and
 * toast are protected, for use by subclasses such as the UC Core, which reads getAppId, getAppName
 * and getActivity.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class SDKAPI {
    public Application getApplication() {
        return SDKManager.getInstance().getApplication();
    }

    public Context getContext() {
        return SDKManager.getInstance().getContext();
    }

    public Activity getActivity() {
        return SDKManager.getInstance().getActivity();
    }

    protected String getChannelTag() {
        return SDKManager.getInstance().getChannelTag();
    }

    protected boolean isOnLine() {
        return SDKManager.getInstance().isOnLine();
    }

    protected boolean isDebug() {
        return SDKManager.getInstance().isDebug();
    }

    protected boolean isOpenReport() {
        return SDKManager.getInstance().isOpenReport();
    }

    protected String getAppName() {
        return SDKManager.getInstance().getAppName();
    }

    protected String getCompanyName() {
        return SDKManager.getInstance().getCompanyName();
    }

    /**
     * The UC Core parses this value with Integer.parseInt, so for that channel it must hold digits
     * only.
     */
    protected String getAppId() {
        return SDKManager.getInstance().getAppId();
    }

    protected String getAppKey() {
        return SDKManager.getInstance().getAppKey();
    }

    protected String getAppSecret() {
        return SDKManager.getInstance().getAppSecret();
    }

    protected String getAppExtra() {
        return SDKManager.getInstance().getAppExtra();
    }

    protected String getAppServer() {
        return SDKManager.getInstance().getAppServer();
    }

    protected String getTimeStamp() {
        return SDKManager.getInstance().getTimeStamp();
    }

    protected Resources getResources() {
        return SDKManager.getInstance().getResources();
    }

    protected int getDrawableId(String resource) {
        return SDKManager.getInstance().getDrawableId(resource);
    }

    /**
     * How the toast is shown is left entirely to SDKManager.
     */
    protected void toast(String message) {
        SDKManager.getInstance().toast(message);
    }
}
