/*
 * Keeps the server's rate-limit window in shared preferences as an end time and a remaining quota:
 * recordRateLimit writes both after a server reply, and canReport reads them before an upload,
 * spending one unit of quota for each call it allows while the window is still open.
 */
package news.shuwen.analytics.report.net;

import android.content.Context;
import android.content.SharedPreferences;

import news.shuwen.analytics.Constants;
import news.shuwen.analytics.util.Logs;

class RateControl {
    private static final String RESET_KEY = "reset";
    private static final String REMAIN_KEY = "remain";
    private SharedPreferences prefs ;
    RateControl(Context context) {
        prefs = context.getSharedPreferences(Constants.SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否可以向服务器端提交日志，以下情况会返回false:
     *   - 还处于被限制流量的时间段，且配额已用完
     */
    boolean canReport() {
        final long current = System.currentTimeMillis();
        // With no stored end time the default 0 is always in the past, so reporting is allowed
        // before any limit has been recorded.
        if (current >= prefs.getLong(RESET_KEY, 0)) {
            // 上锁的时间已经过期
            return true;
        }

        // A missing quota defaults to 1; for example a stored 2 becomes 1 and returns true, while
        // a stored 0 returns false until the end time passes.
        int remain = prefs.getInt(REMAIN_KEY, 1);
        if (remain > 0) {
            prefs.edit().putInt(REMAIN_KEY, remain -1)
                    .apply();
            return true;
        }

        return false;
    }

    /**
     * 记录服务端返回的限流信息
     *
     * @param resetAfterMs      距离限流结束的时长（毫秒），不大于 0 时按一小时计
     * @param remain            限流期间剩余的配额，为负时按 3600 计
     * @return 限流结束的时间点
     */
    long recordRateLimit(long resetAfterMs, int remain) {
        // 防御性编程：确保所有值都有意义
        Logs.info("ds", ""+remain);
        // Example: resetAfterMs 0 gives now + 3,600,000 ms.
        long resetAt = System.currentTimeMillis() +
                (resetAfterMs > 0 ? resetAfterMs : 3600 * 1000);
        // A negative quota becomes 3600, but 0 is kept, which makes every canReport call return
        // false until resetAt.
        remain = remain >= 0 ? remain : 3600;
        prefs.edit()
                .putLong(RESET_KEY, resetAt)
                .putInt(REMAIN_KEY, remain)
                .apply();
        return resetAt;
    }

}
