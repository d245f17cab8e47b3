/*
 * Thin wrappers over android.util.Log; d logs under the fixed tag LogUtils.
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtils {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String message) {
        Log.d("LogUtils", message);
    }
}
