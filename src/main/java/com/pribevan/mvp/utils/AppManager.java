/*
 * A single shared instance whose currentActivity reads the front activity from XSBCoreApplication;
 * it keeps no list of its own.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's activities: the one in front.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return XSBCoreApplication.getInstance().getCurrentActivity();
    }
}
