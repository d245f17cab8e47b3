package com.pribevan.xsb_news_common.utils;

import android.view.View;

import com.pribevan.utils.Utils;

import java.util.Locale;

/**
 * Helpers of the news cards.
 */
public class NewsCommonUtils {
    public static void setVisibility(View view, int visibility) {
        Utils.setVisibility(view, visibility);
    }

    /** A length in seconds as minutes and seconds, such as "01:05" for 65. */
    public static String getStringForTime(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
