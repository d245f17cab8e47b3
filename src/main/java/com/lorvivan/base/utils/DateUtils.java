/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone. Second-based
 * timestamps become dotted dates, a month string becomes a padded list of day numbers, and a day
 * string is compared with today's midnight. A past timestamp becomes a relative label in Chinese.
 * The three static formats are shared by every caller of these methods.
 */
package com.lorvivan.base.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * timestamp is in seconds and is multiplied by 1000 for Date, so 86400 is shown as the day
     * after the epoch in the local zone.
     */
    public static String formatDotDate(long timestamp) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(timestamp * 1000));
    }

    public static String getToday() {
        return DATE_FORMAT.format(new Date());
    }

    /**
     * Parses a yyyy-MM string, takes that month's real length, and returns 1..days with two zeros
     * on each side. A 29-day month gives 33 entries, and an unparseable string falls back to 30
     * days.
     */
    @SuppressLint("SimpleDateFormat")
    public static List<Integer> getDaysInMonth(String date) {
        int days;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(MONTH_FORMAT.parse(date));
            calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
            days = calendar.getActualMaximum(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
            days = 30;
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            list.add(i);
        }
        // Each add(0, 0) inserts at the front, giving two leading zeros; the two plain adds then
        // append two trailing zeros.
        list.add(0, 0);
        list.add(0, 0);
        list.add(0);
        list.add(0);
        return list;
    }

    /**
     * The parsed yyyy-MM-dd date sits at its own midnight and is compared with today's midnight.
     * Today itself gives false, only later days give true, and unparseable input also gives false.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isAfterToday(String date) {
        boolean after = false;
        try {
            Date parsed = DATE_FORMAT.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date today = calendar.getTime();
            if (parsed != null && parsed.after(today)) {
                after = true;
            }
        } catch (ParseException e) {
        }
        return after;
    }


    /**
     * 相对时间显示
     *
     * @param value
     * @return
     */
    public static String formatRelativeTime(long value) {
        // A zero value returns an empty string before any arithmetic.
        if (value == 0)
            return "";
        long msPerSecond = 1000;
        int digitCount = String.valueOf(value).length();
        // A 10-digit value is taken as seconds and scaled to milliseconds; a value of any other
        // length is used as milliseconds.
        if (digitCount == 10) {
            value = value * msPerSecond;
        }

        long time = (new Date().getTime() - value) / msPerSecond;
        long min = Math.abs(time / 60);
        long hours = Math.abs(min / 60);
        try {
            // Elapsed seconds pick the label. For example, 90 gives "1分钟前", and 7200 gives min 120
            // and hours 2, so "2小时前". A future time is negative and lands in the first branch, and
            // 48 hours or more prints the plain date.
            if (time <= 15) {
                return "刚刚";
            } else if (time < 60) {
                return time + "秒前";
            } else if (time < 2 * 60) {
                return "1分钟前";
            } else if (min < 60) {
                return min + "分钟前";
            } else if (min < 60 * 2) {
                return "1小时前";
            } else if (hours < 24) {
                return hours + "小时前";
            } else if (hours < 24 * 2) {
                return "1天前";
            } else {
                return new SimpleDateFormat("yyyy-MM-dd").format(new Date(value));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return "";
    }
}
