package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Opens a route: a URI (the app's routes are string resources, such as the login path) that an
 * activity of the app takes through its intent filter, with the extras given.
 */
public class JumpUtils {
    public static void activityJump(Context context, String url) {
        activityJump(context, url, null);
    }

    public static void activityJump(Context context, String url, Bundle extras) {
        Intent intent = routeIntent(context, url, extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** With an Activity, the result of the opened screen comes back under requestCode. */
    public static void activityJump(Context context, String url, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(routeIntent(context, url, null), requestCode);
        } else {
            activityJump(context, url);
        }
    }

    public static void activityJump(Context context, int routeRes, Bundle extras) {
        activityJump(context, context.getString(routeRes), extras);
    }

    public static void activityJump(Fragment fragment, int routeRes, Bundle extras) {
        fragment.startActivity(routeIntent(fragment.requireContext(), fragment.getString(routeRes), extras));
    }

    private static Intent routeIntent(Context context, String url, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!url.startsWith("http")) {
            intent.setPackage(context.getPackageName());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
