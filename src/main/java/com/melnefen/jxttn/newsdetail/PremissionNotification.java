package com.melnefen.jxttn.newsdetail;

import android.widget.PopupWindow;

/**
 * The note shown at the top of the screen while a permission is asked for, saying what the
 * permission is used for. It is a pop-up window over the activity.
 */
public class PremissionNotification extends PopupWindow {

    /**
     * Takes the note off the screen. Nothing happens when it is not showing, or when its window
     * has already gone with the activity.
     */
    public void hide() {
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed with its activity.
        }
    }

}
