/*
 * Reads and writes single boolean values in a private preference file that each call names;
 * SpUtils sends its default-file calls here.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;

/** Values kept in a named preference file. */
public final class SpUtil {

    private SpUtil() {
    }

    public static void putBoolean(Context context, String key, boolean value, String fileName) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // getBoolean right after already sees the new value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
