/*
 * Formats durations: milliseconds as a clock or as whole days, and seconds as a relative "ago"
 * label.
 */
package com.evdeto.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    public static String formatClock(String durationStr) {
        long duration = Long.valueOf(durationStr);

        // Wraps to under one day so HH stays in 00–23; "3723000" gives 01:02:03. Non-numeric input
        // throws NumberFormatException.
        if (duration > 60 * 60 * 24 * 1000) {
            duration = duration % (60 * 60 * 24 * 1000);
        }

        Date date = new Date(duration);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String dateString = formatter.format(date);
        return dateString;
    }

    public static long getDays(String durationStr) {
        long day = 0;
        long duration = Long.valueOf(durationStr);

        if (duration >= 60 * 60 * 24 * 1000) {
            // Integer division truncates: "90000000" gives 1.
            day = Long.valueOf(durationStr) / (60 * 60 * 24 * 1000);
        }

        return day;
    }

    public static String formatTimeAgo(long duration) {
        // Strict comparisons keep each boundary in the smaller unit: 60 gives "60秒前", 61 gives
        // "1分钟前", 3600 gives "60分钟前".
        if (duration > 60 * 60 * 24) {
            return duration / (60 * 60 * 24) + "天前";
        }
        if (duration > 60 * 60) {
            return duration / (60 * 60) + "小时前";
        }
        if (duration > 60) {
            return duration / (60) + "分钟前";
        }
        return duration + "秒前";
    }
}
