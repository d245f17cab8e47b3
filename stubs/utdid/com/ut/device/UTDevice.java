package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the UTDID device-id library, which no registry serves: the member the app calls,
 * under the name it calls. It makes a random id once and keeps it in the app's preferences, so the
 * same device answers the same id.
 */
public class UTDevice {
    private static final String PREFS = "utdid";
    private static final String KEY_ID = "device_id";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
