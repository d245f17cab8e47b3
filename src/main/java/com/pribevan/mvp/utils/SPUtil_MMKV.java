/*
 * One shared instance over the private preferences file named mmkv, looked up from the application
 * on each call; put writes a string or a long and applies it asynchronously, and getLong returns
 * the default for an absent key.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's key-value store for values that outlive a session.
 */
public class SPUtil_MMKV {
    private static final SPUtil_MMKV INSTANCE = new SPUtil_MMKV();

    public static SPUtil_MMKV get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return XSBCoreApplication.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
