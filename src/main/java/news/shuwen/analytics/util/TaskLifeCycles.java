/*
 * Turns Application activity lifecycle events into app-level events: task created and destroyed,
 * foreground and background, and per-activity start and stop with timing. register installs one
 * listener that counts created and started activities; the moves of these counts from 0 to 1 and
 * back drive the task and foreground/background callbacks. Start times are kept per Activity so a
 * stop can report how long it was visible, and a static stack records the names of live
 * activities.
 */
package news.shuwen.analytics.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskLifeCycles {
    /**
     * Shared by all instances: holds getLocalClassName of each created, not yet destroyed
     * activity, oldest first.
     */
    public static Stack<String> activityStack = new Stack<String>();

    public interface Callbacks {
        void onForeground(Context context);
        void onBackground(Context context);

        void onTaskCreated(Context context);
        void onTaskDestroyed(Context context);

        void onActivityStart(Activity activity, @Nullable StartInfo info);
        void onActivityStop(Activity activity, @Nullable StopInfo info);
    }

    private static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    public static class StartInfo {
        public String previousActivity;
        public String referrer;

        public StartInfo(String previousActivity) {
            this.previousActivity = previousActivity;
        }

        public StartInfo(String previousActivity, String referrer) {
            this.previousActivity = previousActivity;
            this.referrer = referrer;
        }
    }

    public static class StopInfo {
        public String name;
        public long duration;

        public StopInfo(long duration) {
            this.duration = duration;
        }

        public StopInfo(long duration, String name) {
            this.duration = duration;
            this.name = name;
        }
    }

    private Callbacks callbacks;
    private _ActivityLifeCycleCallbacks lifeCycleCallbacks;
    /**
     * Simple class name of the last started activity, passed as previousActivity to the next
     * start.
     */
    private String currentActivity;
    /**
     * Keyed by Activity instance; an entry is added on start and taken out on stop to compute the
     * visible duration.
     */
    private Map<Activity, Long> startTimes = new ArrayMap<>();

    private class _ActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
        final AtomicInteger createdCount = new AtomicInteger(0);
        final AtomicInteger startedCount = new AtomicInteger(0);

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Clamps a negative count back to zero so the next create still lands on 1 and fires
            // onTaskCreated.
            if (createdCount.get() < 0) {
                createdCount.set(0);
            }
            createdCount.getAndIncrement();

            if (createdCount.get() == 1 && callbacks != null) {
                callbacks.onTaskCreated(activity.getApplication());
            }

            activityStack.push(activity.getLocalClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount.get() < 0) {
                startedCount.set(0);
            }
            // getAndIncrement returns the old value, so 0 means nothing was visible before this
            // activity and the app just came to the foreground.
            int count = startedCount.getAndIncrement();
            boolean appInForeground = (count == 0);

            if (appInForeground && callbacks != null) {
                callbacks.onForeground(activity.getApplication());
            }
            StartInfo info = null;
            if (callbacks != null) {
                // A start that brings the app forward gets no StartInfo; otherwise it names the
                // activity started before, e.g. going from Main to Detail gives previousActivity
                // "Main".
                if (appInForeground) {
                    info = null;
                } else {
                    info = new StartInfo(currentActivity);
                }

                callbacks.onActivityStart(activity, info);
            }

            // Set after the callbacks, so onActivityStart still sees the previous name.
            currentActivity = getActivityName(activity);
            startTimes.put(activity, System.currentTimeMillis());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (callbacks != null) {
                StopInfo info = null;

                Long startTime = startTimes.remove(activity);
                if (startTime != null) {
                    // Duration in milliseconds since the matching start; with no recorded start,
                    // info stays null.
                    info = new StopInfo(System.currentTimeMillis() - startTime);
                }

                callbacks.onActivityStop(activity, info);
            }

            // Counted after onActivityStop, so that callback fires before onBackground. Switching
            // from A to B, B starts before A stops: the count goes 1, 2, 1 and never reaches 0, so
            // no background event.
            int count = startedCount.decrementAndGet();
            boolean appOutOfForeground = count <= 0;
            if (appOutOfForeground && callbacks != null) {
                callbacks.onBackground(activity.getApplication());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdCount.decrementAndGet();

            if (createdCount.get() == 0 && callbacks != null) {
                callbacks.onTaskDestroyed(activity.getApplication());
            }

            // Removes the last matching entry, so with [Main, Detail, Detail] destroying a Detail
            // removes index 2; a name not found is ignored.
            int index = activityStack.lastIndexOf(activity.getLocalClassName());
            if (index >= 0) {
                activityStack.remove(index);
            }
        }
    }

    /**
     * @return true, app is in foreground.
     *         false, app is in background.
     */
    public boolean isStarted() {
        // Needs register to have run, as lifeCycleCallbacks is assigned only there.
        return lifeCycleCallbacks.startedCount.get() > 0;
    }

    public void register(Application application, Callbacks callbacks) {
        this.callbacks = callbacks;
        lifeCycleCallbacks = new _ActivityLifeCycleCallbacks();
        application.registerActivityLifecycleCallbacks(lifeCycleCallbacks);
    }

    /**
     * Only the callbacks are cleared; lifeCycleCallbacks keeps its last counts, and isStarted
     * still answers from them.
     */
    public void unregister(Application application) {
        if (lifeCycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifeCycleCallbacks);
        }

        // clear
        this.callbacks = null;
    }
}
