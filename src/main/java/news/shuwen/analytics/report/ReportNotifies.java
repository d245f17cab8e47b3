/*
 * Defines the broadcast actions and extras the report module uses to signal errors and suggested
 * schedule times, and sends and registers them through the Broadcasts helper. Senders put a file's
 * absolute path or a time in milliseconds on the intent. ParamParser reads those extras back in
 * receivers such as ReportBrokenChannel. Encrypt errors have a sender here but no matching
 * register method.
 */
package news.shuwen.analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Date;

import news.shuwen.analytics.util.Broadcasts;
import news.shuwen.analytics.util.Logs;

public class ReportNotifies {
    private static final String TAG = "SHWReport";

    /**
     * Senders and receivers are paired only by these action strings, so each send must use the
     * same action its register method filters on.
     */
    private static final String ACTION_SCHEDULE = "com.zhiyun.analytics.report.NOTIF_SCHEDULE";
    private static final String ACTION_ENCRYPT_ERR = "com.zhiyun.analytics.report.NOTIF_ENCRYPT_ERR";
    private static final String ACTION_JSON_ERR = "com.zhiyun.analytics.report.NOTIF_JSON_ERR";
    private static final String ACTION_IO_ERR = "com.zhiyun.analytics.report.NOTIF_IO_ERR";

    private static final String EXTRA_TIME = "time";
    private static final String EXTRA_FILE = "file";

    public static void sendIoError(@NonNull Context context, @NonNull File file) {
        // The absolute path lets getFile rebuild the same File in the receiver.
        Intent intent = new Intent(ACTION_IO_ERR).putExtra(EXTRA_FILE, file.getAbsolutePath());
        Broadcasts.sendLocalBroadcast(context, intent);
    }

    public static void sendJsonError(@NonNull Context context, @NonNull File file) {
        Intent intent = new Intent(ACTION_JSON_ERR).putExtra(EXTRA_FILE, file.getAbsolutePath());
        Broadcasts.sendLocalBroadcast(context, intent);
    }

    public static void sendEncryptError(@NonNull Context context) {
        // There are no extras; the action alone signals the error.
        Intent intent = new Intent(ACTION_ENCRYPT_ERR);
        Broadcasts.sendLocalBroadcast(context, intent);
    }

    public static void registerIoErrorReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Broadcasts.registerLocalReceiver(context, receiver, new IntentFilter(ACTION_IO_ERR));
    }

    public static void registerJsonErrorReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Broadcasts.registerLocalReceiver(context, receiver, new IntentFilter(ACTION_JSON_ERR));
    }

    public static void registerScheduleReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        Broadcasts.registerLocalReceiver(context, receiver, new IntentFilter(ACTION_SCHEDULE));
    }

    public static void sendNextSchedule(@NonNull Context context, long scheduleTimeMillis) {
        // The Date is used only for the readable log line.
        Logs.debug(TAG, "suggest next schedule: " + new Date(scheduleTimeMillis));
        Intent intent = new Intent(ACTION_SCHEDULE).putExtra(EXTRA_TIME, scheduleTimeMillis);
        Broadcasts.sendLocalBroadcast(context, intent);
    }

    public static class ParamParser {

        @Nullable
        public static File getFile(@NonNull Intent intent) {
            String filePath = intent.getStringExtra(EXTRA_FILE);
            // Returns null when the extra is missing, which receivers treat as nothing to do.
            return filePath != null ? new File(filePath) : null;
        }

        public static long getTime(@NonNull Intent intent) {
            // A missing time defaults to the moment of parsing. That passes ReportBrokenChannel's
            // not-in-the-past check only if no millisecond has elapsed before the check runs.
            return intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis());
        }
    }
}
