package com.pribevan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread: a message, or a title over a message (a task's reward).
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String message) {
        if (TextUtils.isEmpty(message)) return;
        Context app = context.getApplicationContext();
        MAIN.post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showWithTitle(Context context, String title, String message) {
        show(context, title + "\n" + message);
    }
}
