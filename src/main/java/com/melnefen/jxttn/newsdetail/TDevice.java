package com.melnefen.jxttn.newsdetail;

import android.content.res.Resources;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Facts about the device's screen.
 */
public class TDevice {

    /**
     * The status bar height in pixels, from the platform's status_bar_height dimension. When the
     * platform does not name one, the usual 24dp is used.
     */
    public static int getStatuBarHeight() {
        Resources res = XSBCoreApplication.getInstance() != null
                ? XSBCoreApplication.getInstance().getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return Math.round(24 * res.getDisplayMetrics().density);
    }

}
