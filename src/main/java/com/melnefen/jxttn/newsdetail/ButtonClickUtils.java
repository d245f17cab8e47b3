package com.melnefen.jxttn.newsdetail;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps.
 */
public class ButtonClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Time of the last click let through, -1 before the first.
     */
    private static long lastClickTime = -1;

    /**
     * Returns true when the click may go ahead: the first click, or one at least 500 ms after the
     * last click let through. A repeat within 500 ms returns false and does not move the mark, so
     * a burst of taps lets through one tap in each 500 ms. A clock that went backwards (a reset)
     * lets the click through.
     */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

}
