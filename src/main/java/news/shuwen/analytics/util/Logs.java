/*
 * Wraps android.util.Log so that messages are written only while the config from the installed
 * supplier is in debug mode.
 */
package news.shuwen.analytics.util;

import android.util.Log;

import news.shuwen.analytics.SHWAnalyticsConfig;

public class Logs {
    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.e(tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Stays null until setConfigSupplier is called, which keeps every log method silent.
     */
    private static Supplier<SHWAnalyticsConfig> configSupplier;

    public static void setConfigSupplier(Supplier<SHWAnalyticsConfig> supplier) {
        configSupplier = supplier;
    }

    /**
     * The supplier is asked on every call, so a change of debug mode takes effect at once; a null
     * supplier or null config means logging is off.
     */
    private static boolean isEnabled() {
        SHWAnalyticsConfig config = configSupplier != null ? configSupplier.get() : null;
        return config != null ? config.isDebugMode() : false;
    }
}
