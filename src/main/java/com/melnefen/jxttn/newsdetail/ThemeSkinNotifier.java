/*
 * Posts an observer's skin refresh onto the main thread; the ignore method does nothing.
 */
package com.melnefen.jxttn.newsdetail;

public final class ThemeSkinNotifier {

    public static void notifyOnMainThread(final ISwitchThemeSkinObserver observer) {
        ThreadUtils.runOnMainThread(() -> observer.onThemeSkinSwitchRunOnUiThread());
    }

    public static void ignore(final ISwitchThemeSkinObserver observer) {

    }

}
