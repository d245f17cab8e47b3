/*
 * Wraps an AppCompat AlertDialog built once in the private constructor. Both buttons report
 * through one listener with a flag that is true for the positive button. The listener can be set
 * after create, because each click reads the field only when it happens.
 */
package com.pribevan.view.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message dialog: a title, a message, and a negative and a positive button.
 */
public class XSBDialog {
    public interface OnDialogClickListener {
        void onClick(XSBDialog dialog, boolean isPositiveButtonEvent);
    }

    private final AlertDialog dialog;
    private OnDialogClickListener listener;

    private XSBDialog(Activity activity, String title, String message, String negative, String positive) {
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(negative, (d, which) -> click(false))
                .setPositiveButton(positive, (d, which) -> click(true))
                .create();
    }

    public static XSBDialog create(Activity activity, String title, String message, String negative, String positive) {
        return new XSBDialog(activity, title, message, negative, positive);
    }

    /**
     * Returns this, so create, setOnDialogClickListener and show can chain. A later call replaces
     * the earlier listener.
     */
    public XSBDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With no listener set, a click is ignored, and the AlertDialog still closes itself after
     * either button.
     */
    private void click(boolean positive) {
        if (listener != null) listener.onClick(this, positive);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
