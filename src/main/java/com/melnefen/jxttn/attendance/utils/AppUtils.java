package com.melnefen.jxttn.attendance.utils;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melnefen.jxttn.attendance.http.HttpUrls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting helpers of lists and details.
 */
public class AppUtils {
    /** A picture path of the picture server made absolute; absolute URLs stay. */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) return url;
        return HttpUrls.IMAGE_URL + (url.startsWith("/") ? "" : "/") + url;
    }

    /** The value of a query parameter of the URL, e.g. "w" of a picture URL, or "" when absent. */
    public static String getUrlVaule(String name, String url) {
        if (TextUtils.isEmpty(url)) return "";
        String value = Uri.parse(url).getQueryParameter(name);
        return value != null ? value : "";
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Gives the view the width and the height that keeps the picture's height : width. */
    public static void setViewSize(View view, int pictureHeight, int pictureWidth, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.width = width;
        params.height = (int) ((long) width * pictureHeight / Math.max(1, pictureWidth));
        view.setLayoutParams(params);
    }

    /**
     * A count as lists show it: up to 9999 as is, then in 万 (ten thousands) with one decimal,
     * e.g. "12345" gives "1.2万"; with plus, "9999+" past 9999 instead.
     */
    public static String formatCount(String count, Boolean plus) {
        long value;
        try {
            value = Long.parseLong(count);
        } catch (NumberFormatException e) {
            return count;
        }
        if (value < 10000) return String.valueOf(value);
        if (Boolean.TRUE.equals(plus)) return "9999+";
        return String.format(Locale.CHINA, "%.1f万", value / 10000.0);
    }

    /**
     * @param relative true shows today's times as 刚刚 (under a minute), N分钟前 or N小时前
     */
    public static String formatDate(Date date, String pattern, Boolean relative) {
        long ago = System.currentTimeMillis() - date.getTime();
        if (Boolean.TRUE.equals(relative) && ago >= 0 && ago < DateUtils.DAY_IN_MILLIS) {
            if (ago < DateUtils.MINUTE_IN_MILLIS) return "刚刚";
            if (ago < DateUtils.HOUR_IN_MILLIS) return ago / DateUtils.MINUTE_IN_MILLIS + "分钟前";
            return ago / DateUtils.HOUR_IN_MILLIS + "小时前";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Epoch milliseconds as a date. */
    public static Date toDate(Long millis) {
        return new Date(millis);
    }
}
