/*
 * Sends and receives in-process broadcasts through the LocalBroadcastManager of the application
 * context, so every caller shares one manager and intents never leave the process.
 */
package news.shuwen.analytics.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Broadcasts {
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Returns true only when at least one registered receiver matched the intent.
     */
    public static boolean sendLocalBroadcast(Context context, Intent intent) {
        return getLocalBroadcastManager(context).sendBroadcast(intent);
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        getLocalBroadcastManager(context).registerReceiver(receiver, filter);
    }
}
