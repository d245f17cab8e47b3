// Stand-in for the passport (sign-in) SDK's preferences helper, which no registry serves.
package com.zjrb.passport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The sign-in's key-value store, under the short names the app calls: the app's preferences file
 * "com.zjrb.passport", where the sign-in also keeps the user's avatar ("userface") and nickname
 * ("usernick").
 */
public class SharedPreferencesUtil {

    private static final String PREFS = "com.zjrb.passport";

    private static final String KEY_USER_FACE = "userface";

    private static final String KEY_USER_NICK = "usernick";

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    /** The instance. */
    public static SharedPreferencesUtil b() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return XSBCoreApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The boolean stored under key, or defValue when none is. */
    public boolean a(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /** The long stored under key, or 0 when none is. */
    public long c(String key) {
        return prefs().getLong(key, 0L);
    }

    /** The string stored under key, or null when none is. */
    public String d(String key) {
        return prefs().getString(key, null);
    }

    /** The signed-in user's avatar URL, "" when none is stored. */
    public String f() {
        return prefs().getString(KEY_USER_FACE, "");
    }

    /** The signed-in user's nickname, "" when none is stored. */
    public String h() {
        return prefs().getString(KEY_USER_NICK, "");
    }

    /** Stores a boolean under key. */
    public void j(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Stores a long under key. */
    public void k(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Stores a string under key; null removes it. */
    public void l(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

}
