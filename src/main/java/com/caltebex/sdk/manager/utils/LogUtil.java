/*
 * Sends every message to the Android log under the shared TAG and prefixes it with the head in
 * brackets, so i("Pay", "ok") logs "[Pay]ok".
 */
package com.caltebex.sdk.manager.utils;

import android.util.Log;

/**
 * log工具类
 *
 */
public class LogUtil {

    public static String TAG = "WMCYLogger";

    public static void i(String head, String content) {
        Log.i(TAG, "[" + head + "]" + content);
    }

    public static void d(String head, String content) {
        Log.d(TAG, "[" + head + "]" + content);
    }

    public static void e(String head, String content) {
        Log.e(TAG, "[" + head + "]" + content);
    }
}
