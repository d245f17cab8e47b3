package com.melnefen.jxttn.view;

/**
 * Guards click handlers against double taps, under the short name the Kotlin screens call.
 */
public class ButtonClickUtils {

    /**
     * True when the click may go ahead; false for a repeat within 500 ms. This is
     * {@link com.melnefen.jxttn.newsdetail.ButtonClickUtils#isFastClick()}, so both names share one
     * mark: a tap let through by either blocks a quick second tap through the other.
     */
    public static boolean a() {
        return com.melnefen.jxttn.newsdetail.ButtonClickUtils.isFastClick();
    }

}
