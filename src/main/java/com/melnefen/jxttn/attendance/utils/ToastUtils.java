/*
 * Shows short toasts from any thread: show drops null or empty text, then posts the toast to the
 * main looper, using the application instance as context.
 */
package com.melnefen.jxttn.attendance.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Short toasts, from any thread.
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();
    /**
     * This handler is bound to the main looper, so the toast is always made on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        if (TextUtils.isEmpty(message)) return;
        main.post(() -> Toast.makeText(XSBCoreApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }
}
