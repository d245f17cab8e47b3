package com.melnefen.jxttn.newsdetail;

/**
 * Something that redraws itself when the app's theme skin (day/night) switches.
 */
public interface ISwitchThemeSkinObserver {
    /** The skin switched; may be called on any thread. */
    void onThemeSkinSwitch();

    /** Applies the current skin; called on the main thread. */
    void onThemeSkinSwitchRunOnUiThread();
}
