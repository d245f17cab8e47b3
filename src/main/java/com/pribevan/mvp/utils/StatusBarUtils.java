package com.pribevan.mvp.utils;

import android.app.Activity;
import android.view.View;

/**
 * The status bar's icons: dark on a light page, light on a dark one.
 */
public class StatusBarUtils {
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
