package com.xsb.xsb_permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pribevan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the state of one, and asking for those not granted, with the host's
 * onRequestPermissionsResult getting the answer under the request code (at once, all granted
 * (0), when none is missing).
 */
public class PermissionsUtils {
    /** PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Shows the explanation, then asks for the permissions not granted. */
    public static void requestWithExplain(Activity activity, String explain, int requestCode, String... permissions) {
        if (missing(activity, permissions).length > 0) ToastUtils.showToast(activity, explain);
        requestWithoutExplain(activity, explain, requestCode, permissions);
    }

    public static void requestWithExplain(Fragment fragment, String explain, int requestCode, String... permissions) {
        if (missing(fragment.requireContext(), permissions).length > 0) ToastUtils.showToast(fragment.requireContext(), explain);
        requestWithoutExplain(fragment, explain, requestCode, permissions);
    }

    /** Asks for the permissions not granted; the explanation is the caller's to show. */
    public static void requestWithoutExplain(Activity activity, String explain, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length > 0) activity.requestPermissions(missing, requestCode);
        else activity.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
    }

    public static void requestWithoutExplain(Fragment fragment, String explain, int requestCode, String... permissions) {
        String[] missing = missing(fragment.requireContext(), permissions);
        if (missing.length > 0) fragment.requestPermissions(missing, requestCode);
        else fragment.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
    }

    private static String[] missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        return missing.toArray(new String[0]);
    }
}
