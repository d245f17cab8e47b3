package news.shuwen.analytics.util;

import android.os.Looper;

public class Loopers {
    /**
     * Tries to get a looper for current thread, or main looper.
     * If no looper is found, MAY prepare a looper for the current thread and start looping.
     *
     * @param prepareIfMissing true - prepares a Looper on the current thread and loops when no Looper found.
     *                false - returns null when no Looper found.
     * @return the Looper found, null when no Looper found and prepareIfMissing is false.
     */
    public static Looper getOrCreateLooper(boolean prepareIfMissing) {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            return looper;
        }

        if ((looper = Looper.getMainLooper()) != null) {
            return looper;
        }

        if (prepareIfMissing) {
            Looper.prepare();
            Looper.loop();

            return Looper.myLooper();
        }

        return null;
    }
}
