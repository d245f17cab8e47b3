package com.pribevan.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pribevan.main.R;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_statistics.SWBuilder;

import java.util.ArrayList;
import java.util.List;

import news.shuwen.analytics.SHWAnalytics;

/**
 * Helpers of the app's screens: lists, views, page-stay statistics, the video picker and
 * permissions.
 */
public class Utils {
    /** The request code of the video picker. */
    public static final int VIDEO_PICKER = 701;

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Whether a list may go on after this page of it: an empty page is the end. */
    public static boolean hasMoreItems(List<?> page) {
        return !isListEmpty(page);
    }

    /** Sets the visibility of the view, if any, and hands the view back. */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) view.setVisibility(visibility);
        return view;
    }

    /** Shows a failed first load in the loading view, with a tap to reload. */
    public static void showLoadError(LoadingView loadView, String message, int errorCode) {
        loadView.stopLoadingError(R.mipmap.default_page_network, message, true);
    }

    public static SWBuilder createStatisticsBuilder(String eventName, String eventCode, String eventType, String pageType) {
        return new SWBuilder(eventName, eventCode, eventType, pageType);
    }

    /** Records that the page of the builder is shown. */
    public static void trackPageStart(SWBuilder builder) {
        SHWAnalytics.recordPageWithParams(builder.getEventName(), builder.getParams());
    }

    /** Records the time since start (ms since the epoch) that the page of the builder was shown. */
    public static void trackPageStop(SWBuilder builder, long start) {
        SHWAnalytics.recordEventWithDuration(builder.getEventName(), builder.getParams(), System.currentTimeMillis() - start);
    }

    /** Opens the system's video picker for the fragment's result, or else the activity's. */
    public static void openVideoPicker(Activity activity, Fragment fragment) {
        Intent pick = new Intent(Intent.ACTION_PICK).setType("video/*");
        if (fragment != null) {
            fragment.startActivityForResult(pick, VIDEO_PICKER);
        } else {
            activity.startActivityForResult(pick, VIDEO_PICKER);
        }
    }

    /** The picked video of a picker's result, as a URI text, or null. */
    public static String getVideoPathFromResult(Intent data, int requestCode, Activity activity, Fragment fragment) {
        Uri picked = data.getData();
        return picked == null ? null : picked.toString();
    }

    /**
     * Whether the fragment holds all the permissions; if not, the explanation is shown and they are
     * asked for, with the answer in the fragment's onRequestPermissionsResult under requestCode.
     */
    public static boolean checkPermissions(Fragment fragment, String explain, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        ToastUtils.showToast(fragment.requireContext(), explain);
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
