/*
 * Keeps a per-file failure count in a private SharedPreferences file, keyed by the file's name
 * without its directory.
 */
package news.shuwen.analytics.report;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.io.File;

import news.shuwen.analytics.Constants;

class FailureStats {
    private final SharedPreferences prefs;

    FailureStats(Context context) {
        prefs = context.getSharedPreferences(Constants.SharedPrefs.PREFS_FAILS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Adds deltaFailures to the stored count, which starts at 0 if absent, saves it asynchronously
     * with apply, and reports whether the limit is reached. With 9 stored, delta 1 and max 10, the
     * count becomes 10 and the result is true.
     */
    boolean incrementFailureCount(@NonNull File file, int deltaFailures, int maxFailures) {
        String fileName = file.getName();
        int failures = prefs.getInt(fileName, 0);
        failures += deltaFailures;
        prefs.edit().putInt(fileName, failures).apply();
        return failures >= maxFailures;
    }

    /**
     * Removing the key resets the count to zero for any later file with the same name.
     */
    void clearFailure(@NonNull File file) {
        String fileName = file.getName();
        prefs.edit().remove(fileName).apply();
    }
}
