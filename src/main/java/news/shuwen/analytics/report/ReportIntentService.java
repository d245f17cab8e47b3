/*
 * Runs uploads as a started service. Each start request is queued onto one HandlerThread, so
 * uploads from several starts run one at a time in arrival order. Callers pass an exec id and a
 * priority-only flag as extras through startReportService. After uploading, an exec id other than
 * NO_EXEC_ID is announced with an ACTION_REPORT_EXEC_FINISHED broadcast, and stopSelf(startId)
 * ends the service after the latest request.
 */
package news.shuwen.analytics.report;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import news.shuwen.analytics.report.net.ReportProcessor;
import news.shuwen.analytics.util.Logs;

public class ReportIntentService extends Service {
    private static final String TAG = "SHWReport";
    /**
     * This broadcast carries EXTRA_EXEC_ID back to listeners when an identified run completes.
     */
    static final String ACTION_REPORT_EXEC_FINISHED = "com.zhiyun.report.REPORT_EXEC_FINISHED";
    static final String EXTRA_EXEC_ID = "execId";
    /**
     * A sentinel meaning no finish broadcast is wanted.
     */
    static final long NO_EXEC_ID = -1L;
    static final String EXTRA_ONLY_REPORT_PRIORITY = "isOnlyReportPriority";

    private static final int MSG_REPORT = 101;

    private HandlerThread handlerThread;
    private WorkHandler workHandler;

    public static void startReport(@NonNull Context context) {
        startReportService(context, NO_EXEC_ID, false);
    }

    public static void startReportForExec(@NonNull Context context, long execId) {
        startReportService(context, execId, false);
    }

    public static void startReportService(@NonNull Context context, long execId, boolean isOnlyReportPriority) {
        // Both extras are set here. Intents built without them, such as the alarm's, fall back to
        // NO_EXEC_ID and false in handleIntent.
        context.startService(new Intent(context, ReportIntentService.class)
                .putExtra(EXTRA_EXEC_ID, execId)
                .putExtra(EXTRA_ONLY_REPORT_PRIORITY, isOnlyReportPriority));
    }

    public static void startPriorityReport(@NonNull Context context, boolean isOnlyReportPriority) {
        startReportService(context, NO_EXEC_ID, isOnlyReportPriority);
    }

    public ReportIntentService() {}

    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建工作线程
        handlerThread = new HandlerThread(ReportIntentService.class.getSimpleName());
        handlerThread.start();
        // The handler is bound to the worker looper, so handleIntent never runs on the main
        // thread.
        workHandler = new WorkHandler(handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit discards messages still queued, so pending requests are dropped when the service is
        // destroyed.
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
            handlerThread = null;
            workHandler = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread and only hands the intent and startId to the worker.
        Message message = Message.obtain();
        message.what = MSG_REPORT;
        message.obj = intent;
        message.arg1 = startId;
        workHandler.sendMessage(message);
        // Service's default return value is sticky, so a restart may deliver a null intent, which
        // handleIntent accepts.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(@Nullable Intent intent, int startId) {
        long execId = NO_EXEC_ID;
        boolean isOnlyReportPriority = false;
        if (intent != null) {
            execId = intent.getLongExtra(EXTRA_EXEC_ID, NO_EXEC_ID);
            isOnlyReportPriority = intent.getBooleanExtra(EXTRA_ONLY_REPORT_PRIORITY, false);
            Logs.debug(TAG, "ReportIntentService is started for execId=" + execId);
        } else {
            Logs.debug(TAG, "ReportIntentService is started without any execId");
        }

        ReportProcessor reportProcessor = new ReportProcessor(this);
        reportProcessor.upload(isOnlyReportPriority);
        if (execId != NO_EXEC_ID) {
            // setPackage keeps the broadcast inside this app.
            this.sendBroadcast(new Intent(ACTION_REPORT_EXEC_FINISHED).setPackage(this.getPackageName())
                    .putExtra(EXTRA_EXEC_ID, execId));
        }
        // Stops the service only once the latest start request has been handled.
        this.stopSelf(startId);
    }

    class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPORT:
                    // arg1 carries the startId that stopSelf needs.
                    handleIntent((Intent) msg.obj, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
}
