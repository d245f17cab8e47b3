/*
 * Wraps the private preferences file mvp_preferences, looked up from the application on every
 * call, behind one shared instance; reads return the given default when the key is absent, and
 * writes apply asynchronously.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's preferences of the mvp module: texts and flags.
 */
public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();

    public static SPUtil get() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return XSBCoreApplication.getInstance().getSharedPreferences("mvp_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /** Keeps a flag as a flag and anything else as its text. */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            preferences().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // Anything not Boolean, numbers included, is stored through String.valueOf, so a null
            // value becomes the text "null" and a number reads back as a string.
            preferences().edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
