/*
 * Sends info, debug and error messages to LogUtil under the one fixed tag "SDKManager", so all
 * framework logs share that tag.
 */
package com.caltebex.sdk.manager.core;

import com.caltebex.sdk.manager.utils.LogUtil;

public class SDKLogger {

    public static final String TAG = "SDKManager";

    public static void i(String message) {
        LogUtil.i(TAG, message);
    }

    public static void d(String message) {
        LogUtil.d(TAG, message);
    }

    public static void e(String message) {
        LogUtil.e(TAG, message);
    }
}
