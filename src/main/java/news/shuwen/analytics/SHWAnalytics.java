/*
 * Static entry point that turns app activity into analytics events, stores them through the sink
 * facade and triggers uploads through the report facade. initWithConfig stores the config, creates
 * the sink protocols and both facades, registers a receiver for sink updates, the optional crash
 * handler, task lifecycle callbacks and a low-memory hook, and only then marks the state
 * initialized. Each record method checks that state first and drops the event with a logged error
 * when it is not initialized. Moves to the foreground or background drive session events, the
 * switch between foreground and scheduled reporting, and optional location sampling.
 */
package news.shuwen.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.lang.ref.WeakReference;

import news.shuwen.analytics.location.LocationFacade;
import news.shuwen.analytics.report.ReportFacade;
import news.shuwen.analytics.sink.SinkFacade;
import news.shuwen.analytics.sink.SinkNotifies;
import news.shuwen.analytics.util.DeviceUtil;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Loopers;
import news.shuwen.analytics.util.TaskLifeCycles;
import news.shuwen.analytics.util.UniqueId;

import org.json.JSONObject;

/**
 * 记录日志总入口
 */
public class SHWAnalytics {
    /**
     * A weak reference, so getApplication can return null once the Application has been collected.
     */
    private static WeakReference<Application> applicationRef;
    /**
     * Assigned by initWithConfig before the init-state check, so a repeated init call still
     * replaces it even though the rest of setup is skipped.
     */
    private static SHWAnalyticsConfig config;

    private static final String logTag = "SHWAnalytics";
    /**
     * These callbacks use config and both facades directly, so they depend on initWithConfig
     * assigning them before lifeCycles.register is called.
     */
    private static TaskLifeCycles.Callbacks lifeCycleCallbacks = new TaskLifeCycles.Callbacks() {
        @Override
        public void onForeground(Context context) {
            AppSession.startSession();
            if (SHWAnalytics.currentConfig().isActivityTracking()) {
                recordSessionStart();
            }
            // Foreground reporting runs at the config's report interval until onBackground cancels
            // it and switches to scheduled reporting.
            reportFacade.startForegroundReporting(context, config.getReportIntervalMs());
            if (config.isGeoEnabled()) {
                LocationFacade.getInstance().startFrequentPassiveUpdates(context);
            }
            // Device info is sent through the prioritized channel on each move to the foreground.
            sinkFacade.sinkPrioritized(Events.newDeviceInfoEvent(context));
            scheduleGeoLocation(context);
        }

        @Override
        public void onBackground(Context context) {
            // Channels are flushed first, ahead of the session-end event, the change of reporting
            // mode and the report request.
            sinkFacade.flushChannels(false);
            if (SHWAnalytics.currentConfig().isActivityTracking()) {
                recordSessionEnd();
            }
            reportFacade.cancelForegroundReporting();
            reportFacade.scheduleReporting(context);
            // After foreground reporting is cancelled, a background schedule is set and one report
            // is also requested straight away.
            reportFacade.requestReporting(context, true);
            if (config.isGeoEnabled()) {
                // In the background, location uses plain passive updates instead of the frequent
                // ones started in onForeground.
                LocationFacade.getInstance().startPassiveUpdates(context);
            }
            scheduleGeoLocation(context);
        }

        @Override
        public void onActivityStart(Activity activity, @Nullable TaskLifeCycles.StartInfo info) {
            if (SHWAnalytics.currentConfig().isAutoPageEnabled()) {
                // Pages are named by the activity's simple class name, so activities with the same
                // simple name in different packages are recorded under the same name.
                recordActivityStart(activity.getClass().getSimpleName(), info);
            }
        }

        @Override
        public void onActivityStop(Activity activity, @Nullable TaskLifeCycles.StopInfo info) {
            if (SHWAnalytics.currentConfig().isAutoPageEnabled()) {
                recordActivityStop(activity.getClass().getSimpleName(), info);
            }
        }

        @Override
        public void onTaskCreated(Context context) {
            recordProcessCreate();
        }

        @Override
        public void onTaskDestroyed(Context context) {
            recordProcessDestroy();
        }
    };
    private static TaskLifeCycles lifeCycles = new TaskLifeCycles();

    private static final SHWAnalyticsConfig defaultConfig = new SHWAnalyticsConfig.Builder().build();

    /**
     * The state moves from IDLE to INITIALIZING to INITIALIZED; only INITIALIZED lets record calls
     * through, and any state other than IDLE makes initWithConfig return early.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZING = 10;
    private final static int STATE_INITIALIZED = 20;
    /**
     * Volatile, so a state written by the initializing thread is seen by record calls made on
     * other threads.
     */
    private volatile static int initState = STATE_IDLE;

    private static SinkFacade sinkFacade;
    private static ReportFacade reportFacade;
    /**
     * Delay in milliseconds between a lifecycle change and the read of the last known location.
     */
    private final static long geoDelayMs = 1000;


    /**
     * 记录一个事件的通用操作, 由本项目中的各种`record`开头的方法调用.
     *
     * @param key       事件或页面的名字.
     * @param params    附属在事件上的额外信息.
     * @param count     事件发生的次数.
     * @param duration  事件的持续时长.
     * @param immediate true 时以优先级写入.
     */
    public static void recordEventFull(@NonNull String key, @Nullable ArrayMap<String, String> params,
                                       int count, long duration, boolean immediate) {
        // Events.newCustomEvent may return null, and then nothing is sunk. The wrappers pass
        // Event.NO_INT_VALUE or NO_LONG_VALUE for the count or duration they do not supply.
        if (!isInitialized()) return;

        Event evt = Events.newCustomEvent(key, params, count, duration);
        if (evt != null) {
            // Immediate events go to the prioritized sink; the receiver set up in initWithConfig
            // can then request a report even off Wi-Fi, if one is due.
            if (immediate) {
                sinkFacade.sinkPrioritized(evt);
            } else {
                sinkFacade.sink(evt);
            }
        }
    }

    /**
     * 记录一个事件.
     *
     * @param key       事件或页面的名字.
     * @param params    附属在事件上的额外信息.
     * @param count     事件发生的次数.
     * @param immediate true 时以优先级写入.
     */

    public static void recordEventNoDuration(@NonNull String key, @Nullable ArrayMap<String, String> params,
                                             int count, boolean immediate) {
        recordEventFull(key, params, count, Event.NO_LONG_VALUE, immediate);
    }


    /**
     * Unlike recordTimedEvent, this goes through recordPageEvent, so the current page is added to
     * a non-null params map and the event is not prioritized.
     */
    public static void recordEventWithDuration(@NonNull String key, @Nullable ArrayMap<String, String> params, long duration) {
        recordPageEvent(key, params, Event.NO_INT_VALUE, duration);
    }

    /**
     * 记录一个带持续时长的事件.
     *
     * @param key       事件或页面的名字.
     * @param params    附属在事件上的额外信息.
     * @param duration  事件的持续时长.
     * @param immediate true 时以优先级写入.
     */
    public static void recordTimedEvent(@NonNull String key, @Nullable ArrayMap<String, String> params,
                                        long duration, boolean immediate) {
        recordEventFull(key, params, Event.NO_INT_VALUE, duration, immediate);
    }


    /**
     * 记录一个事件.
     *
     * @param key       事件或页面的名字.
     * @param params    附属在事件上的额外信息.
     * @param immediate true 时以优先级写入.
     */
    public static void recordFlaggedEvent(@NonNull String key, @Nullable ArrayMap<String, String> params,
                                          boolean immediate) {
        recordEventFull(key, params, Event.NO_INT_VALUE, Event.NO_LONG_VALUE, immediate);
    }

    public static void recordSimpleEvent(@NonNull String key, boolean immediate) {
        recordEventFull(key, null, Event.NO_INT_VALUE, Event.NO_LONG_VALUE, immediate);
    }

    /**
     * 记录位置信息
     */
    public static void recordLocation(@NonNull Location location) {
        if (!isInitialized()) return;
        // Location events use the normal channel, whereas sign-in, session and exception events
        // are prioritized.
        sinkFacade.sink(Events.newLocationEvent(location));
    }

    /**
     * @param json 来自 {@link SHWWebView} 的事件数据
     */
    static void recordWebEvent(JSONObject json) {
        // Called by the SHWWebView JavaScript bridge with JSON that has already been parsed.
        if (!isInitialized()) return;
        sinkFacade.sink(Events.newH5Event(json));
    }

    public static void recordActivityStart(@NonNull String activity, @Nullable TaskLifeCycles.StartInfo startInfo) {
        if (!isInitialized()) return;
        sinkFacade.sink(Events.newPageStartEvent(activity, startInfo));
    }

    public static void recordActivityStop(@NonNull String activity, @Nullable TaskLifeCycles.StopInfo stopInfo) {
        if (!isInitialized()) return;
        sinkFacade.sink(Events.newPageStopEvent(activity, stopInfo));
    }

    public static void recordSignIn(@Nullable String provider, @NonNull String userId) {
        if (!isInitialized()) return;
        // Sign-in and sign-out are prioritized, so off Wi-Fi their sink update can still start a
        // report when one is due.
        sinkFacade.sinkPrioritized(Events.newSignInEvent(provider, userId));
    }

    public static void recordSignOut(@Nullable String provider, @NonNull String userId) {
        if (!isInitialized()) return;
        sinkFacade.sinkPrioritized(Events.newSignOutEvent(provider, userId));
    }

    public static void recordSessionStart() {
        if (!isInitialized()) return;
        sinkFacade.sinkPrioritized(Events.newAppStartEvent());
    }


    public static void recordSessionEnd() {
        if (!isInitialized()) return;
        sinkFacade.sinkPrioritized(Events.newAppStopEvent());
    }

    public static void recordThrowable(@NonNull Throwable ex) {
        // The init check is inside the try as well, so a failure while recording is logged rather
        // than thrown, which matters when this runs from the uncaught-exception handler.
        try {
            if (!isInitialized()) return;
            sinkFacade.sinkPrioritized(Events.newExceptionEvent(ex));
        } catch (Throwable failure) {
            Logs.errorWithThrowable(logTag, "Unable to record throwable", failure);
        }
    }

    /**
     * 代理原本的异常捕获器, 但是尽量晚一点把异常抛出去
     */
    private static void installCrashHandler() {
        if (currentConfig().isCrashCapture()) {
            // The previous default handler is captured here; handleUncaught records the crash,
            // waits, then passes it on to that handler.
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaught(defaultHandler, t, e));
        }
    }

    private static void scheduleGeoLocation(final Context context) {
        if (!config.isGeoEnabled()) return;
        Logs.debug(logTag, "side by side: geo-locations ...");
        // Runs reportLocation on the looper from Loopers after geoDelayMs; each foreground and
        // background change schedules one such read.
        new Handler(Loopers.getOrCreateLooper(true)).postDelayed(() -> reportLocation(context), geoDelayMs);
    }

    private static boolean isInitialized() {
        // Each failed check logs an error, so each call made before init leaves one log line.
        boolean initialized = initState == STATE_INITIALIZED;
        if (!initialized) {
            Logs.error(logTag, "SHWAnalytics is not initialized yet");
        }
        return initialized;
    }

    @Nullable
    public static Application getApplication() {
        if (!isInitialized()) return null;
        return applicationRef.get();
    }

    /**
     * @return at least a default SHWAnalyticsConfig instance.
     */
    private static SHWAnalyticsConfig currentConfig() {
        // Lets lifecycle callbacks and the config suppliers read settings before init has assigned
        // a config.
        if (config == null) return defaultConfig;
        return config;
    }

    static SHWAnalyticsConfig getDefaultConfig() {
        return defaultConfig;
    }

    public static void init(@NonNull Application application) {
        initWithConfig(application, defaultConfig);
    }

    public static void initWithConfig(@NonNull Application application, @Nullable SHWAnalyticsConfig cfg) {
        if (cfg != null) {
            config = cfg;
        } else {
            config = defaultConfig;
        }
        // Logs reads the config through a supplier, so a config replaced by a later initWithConfig
        // call is picked up without registering again.
        Logs.setConfigSupplier(SHWAnalytics::currentConfig);

        // A repeated call stops here after config has already been replaced above, so the new
        // config applies without running setup again.
        if (initState != STATE_IDLE) {
            Logs.info(logTag, "SHWAnalytics has already been initialized, or in the progress.");
            return;
        }

        initState = STATE_INITIALIZING;
        Logs.debug(logTag, "initializing SHWAnalytics ...");

        SHWAnalytics.applicationRef = new WeakReference<>(application);
        // The protocols and both facades read settings through currentConfig, so they see a config
        // replaced by a later initWithConfig call.
        SinkProtocols.create(application, SHWAnalytics::currentConfig);
        reportFacade = new ReportFacade(application, SHWAnalytics::currentConfig);
        sinkFacade = new SinkFacade(application, SHWAnalytics::currentConfig);
        BroadcastReceiver sinkRefreshedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Application app = getApplication();
                if (app != null) {
                    SinkProtocols.Level level = SinkNotifies.ParamParser.getLevel(intent);
                    Logs.debug(logTag, "sink-refreshed received, level=" + level);
                    // On Wi-Fi any sink update triggers a report; off Wi-Fi only a PRIORITIZED
                    // update does, and only if a report is due, so a NORMAL update off Wi-Fi
                    // triggers nothing.
                    if (DeviceUtil.isWifiConnected(app)) {
                        reportFacade.requestReporting(app, true);
                    } else if (level == SinkProtocols.Level.PRIORITIZED) {
                        reportFacade.requestReportingIfDue(app, true, true);
                    }
                }
            }
        };
        SinkNotifies.registerUpdatedReceiver(application, sinkRefreshedReceiver);
        installCrashHandler();

        lifeCycles.register(application, lifeCycleCallbacks);
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // On low memory, buffered events are flushed out of the channels.
                sinkFacade.flushChannels(false);
            }
        });
        // The state changes only after the receivers and callbacks are registered, so record calls
        // made while they are being registered are still dropped; the GlobalBrokenChannel
        // receivers are registered after the change.
        initState = STATE_INITIALIZED;
        new GlobalBrokenChannel(reportFacade, sinkFacade).registerReceivers(application);
    }

    public static boolean isInForeground() {
        if (!isInitialized()) return false;
        // Gives the task lifecycle tracker's started state, or false before init.
        return lifeCycles.isStarted();
    }

    private static void handleUncaught(Thread.UncaughtExceptionHandler previousHandler, Thread t, Throwable e) {
        recordThrowable(e);
        try {
            // Waits CRASH_DELAY_MS so the sink has time to write the exception event before the
            // previous handler takes over.
            Thread.sleep(Constants.Crashs.CRASH_DELAY_MS);
        } catch (InterruptedException ex) {
            Logs.info(logTag, "sleeping before crash is interrupted!");
        }
        // With no previous handler, the exception ends here once it has been recorded.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }

    private static void reportLocation(final Context context) {
        final Location location = LocationFacade.getInstance().getLastKnownLocation(context);
        // With no known location, nothing is recorded for this round.
        if (location != null) {
            recordLocation(location);
        }
    }

    /**
     * 需要建立在已经 `init()` 的前提上, 否则返回默认的服务器地址
     */
    static String getHost() {
        // The field is read once into a local, so the null check and the getHost call use the same
        // instance.
        final SHWAnalyticsConfig snapshot = SHWAnalytics.config;
        return snapshot == null ? "collector.example" : snapshot.getHost();
    }

    private static void putIfValid(@Nullable ArrayMap<String, String> params, String key, String value) {
        // Nothing is added when the map is null, so the current page is only attached to
        // caller-supplied maps; the literal value unknown is dropped as well.
        if (params != null && key != null && value != null && !"unknown".equals(value)) {
            params.put(key, value);
        }
    }

    @WorkerThread
    public static String getUniqueId(@NonNull Context context) {
        return UniqueId.getUniqueId(context);
    }

    public static void recordProcessCreate() {
        if (!isInitialized()) return;
        // Fired from onTaskCreated in the lifecycle callbacks and sent on the prioritized channel,
        // as is the destroy event below.
        sinkFacade.sinkPrioritized(Events.newProcessCreateEvent());
    }

    public static void recordProcessDestroy() {
        if (!isInitialized()) return;
        sinkFacade.sinkPrioritized(Events.newProcessDestroyEvent());
    }

    public static void recordPage(@NonNull String name) {
        recordPageEvent(name, null, Event.NO_INT_VALUE, Event.NO_LONG_VALUE);
    }

    public static void recordPageWithParams(@NonNull String name, @Nullable ArrayMap<String, String> params) {
        recordPageEvent(name, params, Event.NO_INT_VALUE, Event.NO_LONG_VALUE);
    }

    public static void recordPageWithCount(@NonNull String name, @Nullable ArrayMap<String, String> params, int count) {
        recordPageEvent(name, params, count, Event.NO_LONG_VALUE);
    }



    public static void recordPageEvent(@NonNull String page, @Nullable ArrayMap<String, String> params,
                                       int count, long duration) {
        if (!isInitialized()) return;
        // Puts the name on top of the activity stack under CUR_PAGE_KEY, writing into the caller's
        // map; with an empty stack the value is null and nothing is added.
        putIfValid(params, Constants.EventKey.CUR_PAGE_KEY,
                TaskLifeCycles.activityStack.isEmpty() ? null : TaskLifeCycles.activityStack.peek());
        Event evt = Events.newCustomEvent(page, params, count, duration);
        if (evt != null) {
            // Page events go only to the normal channel, never the prioritized one.
            sinkFacade.sink(evt);
        }
    }
}
