package com.app.picture.lib.interfaces;

/**
 * Gets the outcome of a permission request; passed to
 * {@code AppBaseActivity.hasPermission(Activity, OnRequestPermissionListener, String[])}, which
 * does not request anything yet, so no callback is declared.
 */
public interface OnRequestPermissionListener {
}
