package com.solvilix.biz.reading.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** How long ago a time was, as the reading screens show it: 刚刚, N分钟前, N小时前, N天前 (up to a week), else the date. */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String format(Date time) {
        return format(time, System.currentTimeMillis());
    }

    static String format(Date time, long now) {
        if (time == null) {
            return "";
        }
        long minutes = Math.max(0, now - time.getTime()) / 60_000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}
