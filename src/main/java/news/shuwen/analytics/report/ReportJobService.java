package news.shuwen.analytics.report;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

import news.shuwen.analytics.report.net.ReportProcessor;
import news.shuwen.analytics.util.Logs;

/**
 * JobScheduler entry point. The upload runs on its own thread and the job is ended when it returns
 * or by a timeout.
 */
@RequiresApi(api = 21)
public class ReportJobService extends JobService {
    private static final String TAG = "SHWReport";
    private static final int MSG_FINISH = 19;

    private long startTimeNanos;
    private JobParameters jobParameters;
    private FinishHandler finishHandler;

    public boolean onStartJob(JobParameters jobParameters) {
        Logs.debug(TAG, "ReportJobService.onStartJob");
        // startTimeNanos doubles as the exec id matched by FinishReceiver. -1 marks the job as
        // already finished.
        this.startTimeNanos = System.nanoTime();
        this.jobParameters = jobParameters;

        // Created before the upload thread, which ends the job through it.
        finishHandler = new FinishHandler(this);
        // 上传是耗时操作放在子线程执行
        new Thread(this::reportInBackground).start();
        // 3 分钟后若仍未结束，则调用 jobFinished 结束本任务
        // Safety net: the job is finished after 180000 ms (3 minutes) if nothing ended it earlier.
        finishHandler.sendEmptyMessageDelayed(MSG_FINISH, 180000L);
        // The job keeps running (and its wakelock held) until finishMyself calls jobFinished.
        return true;
    }

    private void reportInBackground() {
        ReportProcessor processor = new ReportProcessor(this);
        processor.upload(false);
        // Ends the job on the handler's thread once the upload has returned.
        finishHandler.sendEmptyMessage(MSG_FINISH);
    }

    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks JobScheduler to reschedule the job when it is stopped early.
        return true;
    }

    /**
     * Idempotent: startTimeNanos is set to -1 on the first call, so a later call from the handler
     * or receiver does nothing.
     */
    private void finishMyself(String fromWhere) {
        if (-1L != this.startTimeNanos) {
            Logs.debug(TAG, "ReportJobService.finishMyself() from " + fromWhere);
            startTimeNanos = -1L;
            jobFinished(this.jobParameters, false);
            finishHandler.removeMessages(MSG_FINISH);
        }
    }

    /**
     * Holds the service weakly so a pending timeout message does not keep a destroyed service
     * reachable.
     */
    private static class FinishHandler extends Handler {
        private final WeakReference<ReportJobService> serviceRef;

        private FinishHandler(ReportJobService reportJobService) {
            this.serviceRef = new WeakReference<>(reportJobService);
        }

        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH) {
                ReportJobService service = serviceRef.get();
                if (service != null && service.startTimeNanos != -1L) {
                    Logs.debug(TAG, "finish ReportJobService from Handler");
                    service.finishMyself("Handler");
                }
            }
        }
    }

    private static class FinishReceiver extends BroadcastReceiver {
        private final WeakReference<ReportJobService> serviceRef;

        private FinishReceiver(ReportJobService jobService) {
            this.serviceRef = new WeakReference<>(jobService);
        }

        public void onReceive(Context context, Intent intent) {
            ReportJobService service = serviceRef.get();
            if (service != null) {
                long execId = intent.getLongExtra(ReportIntentService.EXTRA_EXEC_ID, ReportIntentService.NO_EXEC_ID);
                Logs.debug(TAG, String.format("ReportJobService receives broadcast, execId=%d, mExecId=%d", execId, service.startTimeNanos));
                // A broadcast without an id reads -1. That matches only an already finished job,
                // where finishMyself does nothing.
                if (execId == service.startTimeNanos) {
                    service.finishMyself("Receiver");
                }
            }
        }
    }
}
