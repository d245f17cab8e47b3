package com.pribevan.xsb_core_net.config;

import android.provider.Settings;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * This device, as the app's servers know it.
 */
public class MyDeviceInfo {
    public static String getDeviceId() {
        String id = Settings.Secure.getString(XSBCoreApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
