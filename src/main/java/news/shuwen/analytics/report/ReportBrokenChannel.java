/*
 * Turns report error and schedule broadcasts into actions. The JSON and IO error receivers count
 * failures per file through FailureStats and delete a file once it reaches MAX_FAILURES_PER_FILE.
 * The schedule receiver forwards current or future report times to Callbacks. Nothing is received
 * until registerReceivers is called, and it returns the instance so construction and registration
 * can be chained.
 */
package news.shuwen.analytics.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.io.File;

import news.shuwen.analytics.util.Logs;

import org.apache.commons.io.FileUtils;

/**
 * 监听上报异常通知：失败次数过多的文件会被删除，
 * 收到的下次上报时间会转交给回调
 */
class ReportBrokenChannel {
    /**
     * A file is deleted on its tenth counted failure, since incrementFailureCount returns true
     * once the count is at least this limit.
     */
    static final int MAX_FAILURES_PER_FILE = 10;
    static final int MAX_REPORT_RETRIES = 10;

    private final Context appContext;
    private final FailureStats failureStats;
    private final ReportBrokenChannel.Callbacks callbacks;

    ReportBrokenChannel(@NonNull Context context, @NonNull ReportBrokenChannel.Callbacks callbacks) {
        // Uses the application context, so the receivers and preferences are not tied to the
        // lifetime of the component that built this object.
        this.appContext = context.getApplicationContext();
        this.failureStats = new FailureStats(this.appContext);
        this.callbacks = callbacks;
    }

    ReportBrokenChannel registerReceivers() {
        // 1. json 出错：同一文件累计失败达到 MAX_FAILURES_PER_FILE 次后删除该文件
        ReportNotifies.registerJsonErrorReceiver(this.appContext, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Intents without a file path yield null and are ignored, so nothing is counted
                // for them.
                File file = ReportNotifies.ParamParser.getFile(intent);
                if (file != null) {
                    boolean tooManyFailures = failureStats.incrementFailureCount(file, 1, MAX_FAILURES_PER_FILE);
                    if (tooManyFailures) {
                        Logs.debug(ReportFacade.REPORT_TAG, "[notf-json] del file " + file.getPath());
                        FileUtils.deleteQuietly(file);
                        // Clearing the count after deletion stops a stale count from carrying over
                        // to a new file with the same name.
                        failureStats.clearFailure(file);
                    }
                }
            }
        });
        // 2. io 出错：同样累计失败次数，达到上限后删除该文件
        ReportNotifies.registerIoErrorReceiver(this.appContext, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                File file = ReportNotifies.ParamParser.getFile(intent);
                if (file != null) {
                    boolean tooManyFailures = failureStats.incrementFailureCount(file, 1, MAX_FAILURES_PER_FILE);
                    if (tooManyFailures) {
                        Logs.debug(ReportFacade.REPORT_TAG, "[notf-io] del file " + file.getPath());
                        FileUtils.deleteQuietly(file);
                        failureStats.clearFailure(file);
                    }
                }
            }
        });
        // 3. 收到不早于当前时间的下次上报时间时通知回调
        ReportNotifies.registerScheduleReceiver(this.appContext, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                long nextTime = ReportNotifies.ParamParser.getTime(intent);
                // Times already in the past are dropped, so the callback only receives the current
                // moment or a future one.
                if (nextTime >= System.currentTimeMillis()) {
                    Logs.debug(ReportFacade.REPORT_TAG, "[notf-sch] next time " + nextTime);
                    if (callbacks != null) {
                        callbacks.onNextScheduled(nextTime);
                    }
                }
            }
        });
        return this;
    }

    /**
     * ReportFacade implements this to restart foreground reporting or to schedule the next job.
     */
    interface Callbacks {
        void onNextScheduled(long timeToReport);
    }
}
