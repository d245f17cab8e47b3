/*
 * Runs each start intent on one private HandlerThread, one at a time in arrival order, and stops
 * the service by start id after each one is handled. onCreate must run before onStart or
 * cancelPending, since both use the handler it builds there; cancelPending drops queued intents
 * while the one already running finishes.
 */
package news.shuwen.analytics.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public abstract class CancelableIntentService extends Service {
    private static final int MESSAGE_WHAT_HANDLE = 10;

    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private String name;
    private boolean redeliver;

    public CancelableIntentService(String name) {
        super();
        this.name = name;
    }

    /**
     * Cancel pending intents that are enqueued but not handled yet.
     */
    public void cancelPending() {
        handler.removeMessages(MESSAGE_WHAT_HANDLE);
    }

    public void setRedeliver(boolean enabled) {
        this.redeliver = enabled;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("CancelableIntentService[" + name + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        looper.quit();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        Message msg = handler.obtainMessage(MESSAGE_WHAT_HANDLE);
        // The start id travels with the intent so the handler can give it to stopSelf once that
        // intent is done.
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // With redeliver on, a killed service is restarted with the same intent; otherwise it is
        // not restarted.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @WorkerThread
    protected abstract void onHandleIntent(@Nullable Intent intent);

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent)msg.obj);
            // stopSelf(startId) stops the service only if this is the latest start id, so intents
            // that arrived later keep it running.
            stopSelf(msg.arg1);
        }
    }
}
