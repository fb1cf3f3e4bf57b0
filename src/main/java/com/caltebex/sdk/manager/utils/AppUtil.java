/*
 * Static helpers that read the app's own package data from PackageManager and its resources: a
 * main-process check, meta-data, package and application info, and drawable lookup by name.
 * getApplicationInfo asks for GET_META_DATA, and both getMetaData and isMainProcess build on it.
 */
package com.caltebex.sdk.manager.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;

import java.util.List;

/**
 * 应用信息工具类
 */
public class AppUtil {

    /**
     * 是否为主进程：本进程名与应用的进程名相同
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the entry whose pid matches this process decides the answer; with no match,
                // or a null process list, the result is false.
                if (process.pid == Process.myPid()) {
                    // For example, a process named "com.x:remote" differs from the application's
                    // processName "com.x", so it yields false.
                    return process.processName.equals(getApplicationInfo(context).processName);
                }
            }
        }
        return false;
    }

    /**
     * 应用的meta-data，没有时为空Bundle
     */
    public static Bundle getMetaData(Context context) {
        Bundle metaData = getApplicationInfo(context).metaData;
        return metaData == null ? new Bundle() : metaData;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for basic package data such as the version; if the app's own
            // package is not found, a stack trace is printed and null is returned.
            return getPackageManager(context).getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 含meta-data的应用信息
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return getPackageManager(context).getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * 按名称取drawable资源Id，不存在时为0
     */
    public static int getDrawableId(Context context, String name) {
        return getResources(context).getIdentifier(name, "drawable", context.getPackageName());
    }
}
