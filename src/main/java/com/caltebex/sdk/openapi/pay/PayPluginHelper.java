/*
 * The only sign that the plugin is absent is a NameNotFoundException from getPackageInfo. The
 * answer is worked out on the calling thread and handed on together with the caller's code,
 * unchanged.
 */
package com.caltebex.sdk.openapi.pay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.caltebex.sdk.openapi.core.WanmeiAPI;

/**
 * 检测支付插件是否安装，结果以(code, Boolean)交回WanmeiAPI
 */
public class PayPluginHelper {

    public static final String PAY_PLUGIN_PACKAGE = "com.caltebex.sdk.service.pay";

    private Context context;

    public PayPluginHelper(Context context) {
        this.context = context;
    }

    public void detect(int code) {
        boolean installed;
        try {
            // Only presence matters here, so the returned info is discarded.
            context.getPackageManager().getPackageInfo(PAY_PLUGIN_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        WanmeiAPI.getInstance().setHandelMessage(code, installed);
    }
}
