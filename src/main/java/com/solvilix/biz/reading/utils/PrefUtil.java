package com.solvilix.biz.reading.utils;

import android.content.Context;

/** One-time marks of the reading screens (a guide shown, a tip given), kept in the app's preferences. */
public final class PrefUtil {

    private static final String FILE = "biz_reading_marks";

    private PrefUtil() {
    }

    public static boolean isMarked(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void mark(Context context, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
