package com.pribevan.xsb_news_common.utils;

import android.view.View;

import com.lorvivan.base.utils.DateUtils;

/**
 * Helpers of the news cards.
 */
public class NewsCommonUtils {
    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** A publishing time (ms or s) as the lists show it, such as "3小时前". */
    public static String getStringForTime(long time) {
        return DateUtils.formatRelativeTime(time);
    }
}
