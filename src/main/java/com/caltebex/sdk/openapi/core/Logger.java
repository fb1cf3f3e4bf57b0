/*
 * Forwards each message to LogUtil with SDKOpenApi as its head, so e("x") logs "[SDKOpenApi]x" at
 * error level under LogUtil's tag.
 */
package com.caltebex.sdk.openapi.core;

import com.caltebex.sdk.manager.utils.LogUtil;

public class Logger {

    public static String TAG = "SDKOpenApi";

    public static void i(String content) {
        LogUtil.i(TAG, content);
    }

    public static void d(String content) {
        LogUtil.d(TAG, content);
    }

    public static void e(String content) {
        LogUtil.e(TAG, content);
    }
}
