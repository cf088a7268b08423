package com.solvilix.biz.reading.utils;

import android.content.Context;

/** The reader's flags in preference files: the reading file unless one is named (SpUtil writes them). */
public final class SpUtils {
    private static final String FILE = "biz_reading_settings";

    private SpUtils() {
    }

    public static void putBooleanInFile(Context context, String key, boolean value, String fileName) {
        SpUtil.putBoolean(context, key, value, fileName);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SpUtil.putBoolean(context, key, value, FILE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SpUtil.getBoolean(context, key, defaultValue, FILE);
    }
}
