package com.solvilix.news.common.config;

import android.content.Context;

import com.solvilix.base.http.Model;

import app.util2.SharedPrefs;

/**
 * Keeps the last reading settings the server answered on this device, as the shared
 * BizReadingSettings that the reading screens read.
 */
public final class ReadingSettingsCache {
    public static final String KEY = "reading_settings";

    private ReadingSettingsCache() {
    }

    public static void save(Context context, ReadingSettings settings) {
        if (settings == null) {
            return;
        }
        SharedPrefs.putString(context, KEY, Model.toJson(settings.toReadingSettings()));
    }
}
