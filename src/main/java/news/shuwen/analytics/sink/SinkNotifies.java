/*
 * Wraps local broadcasts about sink results: a failure broadcast carries the serialized events
 * text that could not be written, and an updated broadcast carries the name of the level whose
 * temp file was rotated. The register helpers attach a receiver to each action, and ParamParser
 * reads the extras back.
 */
package news.shuwen.analytics.sink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import news.shuwen.analytics.SinkProtocols;
import news.shuwen.analytics.util.Broadcasts;
import news.shuwen.analytics.util.Logs;

public class SinkNotifies {

    /**
     * Package-private while ACTION_SINK_UPDATED is public, so outside code listens for failures
     * through registerFailureReceiver.
     */
    static final String ACTION_SINK_FAILURE = "com.zhiyun.analytics.SINK_FAILURE";

    public static final String ACTION_SINK_UPDATED = "com.zhiyun.analytics.SINK_UPDATED";

    public static void notifySinkFailure(@NonNull Context context, @NonNull String events) {
        Broadcasts.sendLocalBroadcast(context, new Intent(ACTION_SINK_FAILURE).putExtra(EXTRA_EVENT_JSON, events));
    }

    static final String EXTRA_PRIORITY = "priority";
    static final String EXTRA_EVENT_JSON = "eventJson";
    private static final String TAG = "SinkNotifies";

    /**
     * priority must be non-null, since name() is read for both the log and the extra.
     */
    public static void notifySinkRefreshed(@NonNull Context context, SinkProtocols.Level priority) {
        Logs.debug(TAG, "notifySinkRefreshed(), level=" + priority.name());
        Broadcasts.sendLocalBroadcast(context, new Intent(ACTION_SINK_UPDATED)
                .putExtra(EXTRA_PRIORITY, priority.name()));
    }

    public static void registerFailureReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Broadcasts.registerLocalReceiver(context, receiver, new IntentFilter(ACTION_SINK_FAILURE));
    }

    public static void registerUpdatedReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Broadcasts.registerLocalReceiver(context, receiver, new IntentFilter(ACTION_SINK_UPDATED));
    }

    public static class ParamParser {
        @Nullable
        public static String getEventJson(Intent intent) {
            // Returns null for any other action, including updated broadcasts.
            if (ACTION_SINK_FAILURE.equals(intent.getAction())) {
                return intent.getStringExtra(EXTRA_EVENT_JSON);
            }
            return null;
        }

        @Nullable
        public static SinkProtocols.Level getLevel(Intent intent) {
            // Returns null when the extra is absent or empty; a name matching no constant makes
            // valueOf throw IllegalArgumentException.
            String levelName = intent.getStringExtra(EXTRA_PRIORITY);
            if (levelName == null || levelName.length() <= 0) {
                return null;
            }
            return SinkProtocols.Level.valueOf(levelName);
        }
    }
}
