/*
 * Keeps the AES key as a single string entry in the shared analytics preferences file; getKey
 * returns null until saveKey stores one.
 */
package news.shuwen.analytics.report.net;

import android.content.Context;
import android.content.SharedPreferences;

import news.shuwen.analytics.Constants;

class KeyControl {
    private static final String AES_KEY_PREF = "aes_key";
    private final SharedPreferences prefs;

    KeyControl(Context context) {
        this.prefs = context.getSharedPreferences(Constants.SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    String getKey() {
        return this.prefs.getString(AES_KEY_PREF, null);
    }

    void saveKey(String aesKey) {
        // apply updates the in-memory preferences at once, so a getKey right after this sees the
        // new key before the disk write finishes.
        this.prefs.edit().putString(AES_KEY_PREF, aesKey).apply();
    }
}
