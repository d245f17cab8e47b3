/*
 * A service with no work of its own: SinkFacade starts it before a partial flush and stops it
 * after a delay, and it cannot be bound.
 */
package news.shuwen.analytics.sink;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import news.shuwen.analytics.util.Logs;

/**
 * Sink service used to lift up process priority when archiving events.
 */

public class SinkService extends Service {

    private static final String TAG = "SHWSink";

    public static void start(Context context) {
        Logs.debug(TAG, "SinkService is started");
        context.startService(new Intent(context, SinkService.class));
    }

    public static void stop(Context context) {
        Logs.debug(TAG, "SinkService is stopped");
        context.stopService(new Intent(context, SinkService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing its process.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
