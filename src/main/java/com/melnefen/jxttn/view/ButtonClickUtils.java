package com.melnefen.jxttn.view;

/**
 * Guards click handlers against double taps, for the Kotlin screens.
 */
public class ButtonClickUtils {

    /**
     * True when the click may go ahead; false for a repeat within 500 ms. This is
     * {@link com.melnefen.jxttn.newsdetail.ButtonClickUtils#canClick()}, so both share one mark: a
     * tap let through by either blocks a quick second tap through the other.
     */
    public static boolean canClick() {
        return com.melnefen.jxttn.newsdetail.ButtonClickUtils.canClick();
    }

}
