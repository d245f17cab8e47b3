/*
 * Coordinates when stored analytics are uploaded by ReportProcessor, choosing between a foreground
 * loop, a JobScheduler job and one-off threads. In the foreground, reportRunnable uploads on a
 * HandlerThread and re-posts itself after the configured sink interval until
 * cancelForegroundReporting is called. Starting that loop cancels any scheduled job. In the
 * background, scheduleAt installs a periodic job and may request an immediate upload when the
 * start time is near. The constructor wires ReportBrokenChannel so that schedule broadcasts pick
 * one of these paths, and the shared backgroundHandler also carries emergency payloads.
 */
package news.shuwen.analytics.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

import news.shuwen.analytics.SHWAnalytics;
import news.shuwen.analytics.SHWAnalyticsConfig;
import news.shuwen.analytics.report.net.ReportProcessor;
import news.shuwen.analytics.util.AndroidComponent;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Supplier;

public class ReportFacade {
    /**
     * A fixed job id means a new schedule replaces any existing job and cancel can find it.
     */
    static final int JOB_ID = 1000;
    public static final String REPORT_TAG = "SHWReport";
    /**
     * The supplier is read on every use, so config changes take effect on the next run or
     * schedule.
     */
    private final Supplier<SHWAnalyticsConfig> configSupplier;
    /**
     * Volatile so the double-checked creation in ensureScheduler is seen by other threads.
     */
    private volatile ScheduleDelegate scheduleDelegate;
    /**
     * Created lazily by whichever of reportEmergencyWithCallback or startForegroundReporting runs
     * first, then shared by both. The thread name reflects that first caller.
     */
    private volatile Handler backgroundHandler;
    /**
     * Counts requestReporting calls since the last triggered upload.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);
    Runnable reportRunnable;
    /**
     * Guarded by this. Set by startForegroundReporting and cleared by cancelForegroundReporting,
     * so a run that is uploading while the loop is cancelled does not re-post itself.
     */
    private boolean foregroundReporting;

    public ReportFacade(@NonNull Context context, @NonNull Supplier<SHWAnalyticsConfig> configSupplier) {
        this.configSupplier = configSupplier;
        // After each upload the runnable re-posts itself, so it loops until
        // cancelForegroundReporting stops it. The interval is read from config on every run.
        reportRunnable = new Runnable() {
            public void run() {
                // Each run uses a fresh processor. The upload blocks this handler thread, so
                // emergency posts queued behind it wait until it finishes.
                ReportProcessor processor = new ReportProcessor(context);
                processor.upload(false);
                synchronized (ReportFacade.this) {
                    if (foregroundReporting) {
                        // A copy posted by a start during the upload is replaced, so one loop runs.
                        backgroundHandler.removeCallbacks(this);
                        backgroundHandler.postDelayed(this, configSupplier.get().getSinkIntervalMs());
                    }
                }
                Logs.debug(REPORT_TAG, "report in forground");
            }
        };
        // register broadcasts
        new ReportBrokenChannel(
                context,
                (nextTimeMillis) -> {
                    // In the foreground, the loop restarts at once with delay 0. In the
                    // background, the job is scheduled from the suggested time with the session
                    // timeout as its period.
                    if (SHWAnalytics.isInForeground()) {
                        startForegroundReporting(context, 0);
                    } else {
                        scheduleAt(
                                context,
                                nextTimeMillis,
                                configSupplier.get().getSessionTimeoutMs());
                    }
                }
        ).registerReceivers();
    }

    /**
     * Double-checked locking ensures concurrent callers create only one delegate, and it is always
     * the JobScheduler variant.
     */
    private void ensureScheduler() {
        if (scheduleDelegate == null) {
            synchronized (this) {
                if (scheduleDelegate == null) {
                    scheduleDelegate = new Scheduler21();
                }
            }
        }
    }

    private static void emergencyReportWithCallback(@NonNull Context context, @NonNull String payload, @Nullable Runnable runOnFailure) {
        ReportProcessor processor = new ReportProcessor(context);
        // report returns false on failure. runOnFailure then runs on the background handler
        // thread.
        boolean successful = processor.report(payload);
        if (!successful && runOnFailure != null) {
            Logs.info(REPORT_TAG, "emergency reporting failed, do runOnFailure callback");
            runOnFailure.run();
        }
    }
    /**
     * Uploads on the caller's thread; requestReportingIfDue calls it from a new thread.
     */
    private static void reportNow(@NonNull Context context) {
        ReportProcessor processor = new ReportProcessor(context);
        processor.upload(false);
    }

    /**
     * Synchronized with the re-post block in reportRunnable, so a run that finishes after this
     * call sees the flag as false and stops.
     */
    public synchronized void cancelForegroundReporting() {
        foregroundReporting = false;
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacks(reportRunnable);
        }
    }

    PendingIntent getReportPendingIntent(@NonNull Context context) {
        Intent intent = new Intent(context, ReportIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns a matching PendingIntent on every call,
        // so cancel in SchedulerBefore21 targets the same alarm that schedule set.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void reportEmergency(@NonNull Context context, @NonNull String payload) {
        reportEmergencyWithCallback(context, payload, null);
    }

    public void reportEmergencyWithCallback(@NonNull Context context, @NonNull String payload, @Nullable Runnable runOnFailure) {
        if (backgroundHandler == null) {
            synchronized (this) {
                if (backgroundHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("EmergencyChannel", Process.THREAD_PRIORITY_DEFAULT);
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        // The payload runs after anything already queued on the shared handler, such as a pending
        // foreground upload.
        backgroundHandler.post(() -> emergencyReportWithCallback(context, payload, runOnFailure));
    }


    public void requestReporting(@NonNull Context context, boolean forced) {
        requestReportingIfDue(context, forced, false);
    }

    // unless forced, report only once enough requests have accumulated (1 in foreground, 3 otherwise)
    public void requestReportingIfDue(@NonNull Context context, boolean forced, boolean onlyReportPriority) {
        Logs.debug(REPORT_TAG, "requestReporting(), forced=" + forced);
        // Non-forced example in the background: calls 1 and 2 leave the count at 1 and 2, and call
        // 3 reaches 3 and starts an upload. In the foreground, every call reaches the threshold of
        // 1.
        int count = requestCounter.incrementAndGet();
        boolean threshold = true;
        if (!forced) {
            threshold = count >= (SHWAnalytics.isInForeground() ? 1 : 3);
        }
        if (threshold) {
            new Thread(() -> reportNow(context)).start();
            // The counter is reset after any triggered upload, forced or not, so counting restarts
            // from zero.
            requestCounter.set(0);
        }
    }

    public void scheduleReporting(@NonNull Context context) {
        // Starting now makes start minus now about zero, which is below half of any positive
        // interval, so the delegate also requests an upload right away.
        scheduleAt(context, System.currentTimeMillis(), configSupplier.get().getSessionTimeoutMs());
    }

    public void scheduleAt(@NonNull Context context, long startTimeMillis, long intervalMillis) {
        ensureScheduler();
        scheduleDelegate.schedule(context, startTimeMillis, intervalMillis);
    }

    public void startForegroundReporting(@NonNull Context context, long delay) {
        if (backgroundHandler == null) {
            synchronized (this) {
                if (backgroundHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("forground", Process.THREAD_PRIORITY_DEFAULT);
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        // The delay is in milliseconds. Any scheduled job is cancelled because the foreground loop
        // takes over. A copy already queued is replaced, so a repeated start runs one loop.
        synchronized (this) {
            foregroundReporting = true;
            backgroundHandler.removeCallbacks(reportRunnable);
            backgroundHandler.postDelayed(reportRunnable, delay);
        }
        // The delegate is null until scheduleAt has run, and in that case this instance has
        // scheduled no job to cancel.
        if (scheduleDelegate != null) {
            scheduleDelegate.cancel(context);
        }
    }

    /**
     * This delegate uses an inexact repeating RTC alarm that starts ReportIntentService through
     * getReportPendingIntent.
     */
    private class SchedulerBefore21 implements ScheduleDelegate {
        @Override
        public void schedule(@NonNull Context context, long startTimeMillis, long intervalMillis) {
            Logs.debug(ReportFacade.REPORT_TAG, String.format("scheduling job with Alarm, s=%d, i=%d", startTimeMillis, intervalMillis));

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = ReportFacade.this.getReportPendingIntent(context);
            alarmManager.setInexactRepeating(AlarmManager.RTC, startTimeMillis, intervalMillis, pendingIntent);
            // With a 30 min interval and a start 10 min ahead, 10 is less than 15, so an upload is
            // also requested now. A start in the past gives a negative value and always qualifies.
            if (startTimeMillis - System.currentTimeMillis() < intervalMillis / 2L) {
                Logs.debug(ReportFacade.REPORT_TAG, "specified startMillis is close, request reporting now");
                ReportFacade.this.requestReporting(context, false);
            }
        }

        @Override
        public void cancel(Context context) {
            Logs.debug(ReportFacade.REPORT_TAG, "canceling job with Alarm ...");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = ReportFacade.this.getReportPendingIntent(context);
            alarmManager.cancel(pendingIntent);
        }
    }

    @RequiresApi(21)
    private class Scheduler21 implements ScheduleDelegate {
        @Override
        public void schedule(@NonNull Context context, long startTimeMillis, long intervalMillis) {
            Logs.debug(ReportFacade.REPORT_TAG, String.format("scheduling job with JobScheduler, s=%d, i=%d", startTimeMillis, intervalMillis));
            ComponentName serviceName = new ComponentName(context, ReportJobService.class);
            // The service component is enabled before a job is scheduled against it.
            AndroidComponent.enableComponent(context, serviceName);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Only the period and a network requirement are set. startTimeMillis affects only the
            // immediate-upload check below, not when the job first runs.
            jobScheduler.schedule(
                    new JobInfo.Builder(JOB_ID, serviceName)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setPeriodic(intervalMillis)
                            .build()
            );
            // Applies the same near-start rule as the alarm variant, as a non-forced request.
            if (startTimeMillis - System.currentTimeMillis() < intervalMillis / 2L) {
                Logs.debug(ReportFacade.REPORT_TAG, "specified startMillis is close, request reporting now");
                ReportFacade.this.requestReporting(context, false);
            }
        }

        @Override
        @RequiresApi(api = 21)
        public void cancel(Context context) {
            Logs.debug(ReportFacade.REPORT_TAG, "canceling job with JobScheduler ...");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancels by JOB_ID, the only id this class schedules.
            jobScheduler.cancel(JOB_ID);
        }
    }

    /**
     * Lets ReportFacade schedule and cancel background reporting without depending on whether
     * alarms or jobs are used.
     */
    private interface ScheduleDelegate {

        void schedule(@NonNull Context context, long startTimeMillis, long intervalMillis);

        void cancel(Context context);
    }
}
