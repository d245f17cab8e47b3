package com.pribevan.mvp.utils;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one.
 */
public class ClickTracker {
    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClick = -DOUBLE_CLICK_MS;

    /** True when this tap comes within 500 ms of the last one let through. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < DOUBLE_CLICK_MS) return true;
        lastClick = now;
        return false;
    }
}
