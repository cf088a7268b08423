package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's own settings as the settings dialog saves them: night toggle, word filter and
 * text size, kept in the app's preferences.
 */
public final class ReadingSettings {

    private static final String PREFS = "solvilix_reading_settings";
    public static final int DEFAULT_TEXT_SIZE = 18;

    private ReadingSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** fromReader and applyNow are the reader's flags; the stored value is the same either way. */
    public static void saveToggle(Context context, boolean nightMode, boolean fromReader, boolean applyNow) {
        prefs(context).edit().putBoolean("night_mode", nightMode).apply();
    }

    public static void saveFilter(Context context, String filter, boolean fromReader) {
        prefs(context).edit().putString("words_filter", filter).apply();
    }

    public static String getFilter(Context context) {
        return prefs(context).getString("words_filter", null);
    }

    public static void saveTextSize(Context context, int size, boolean fromReader, boolean applyNow) {
        prefs(context).edit().putInt("text_size", size).apply();
    }

    public static int getTextSize(Context context) {
        return prefs(context).getInt("text_size", DEFAULT_TEXT_SIZE);
    }
}
