package com.melnefen.jxttn;

import android.content.Context;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The djh module's access to the running application.
 */
public class DjhApplication {
    public static Context getApplication() {
        return XSBCoreApplication.getInstance();
    }
}
