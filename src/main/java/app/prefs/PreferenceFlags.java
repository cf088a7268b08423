/*
 * Keeps one-way boolean flags in shared preferences: a key reads false until setFlag stores true,
 * and nothing here resets it.
 */
package app.prefs;

import android.content.Context;

import app.util2.SharedPrefs;

public class PreferenceFlags {

    public static boolean isFlagSet(Context context, String key) {
        return SharedPrefs.getBoolean(context, key, false);
    }

    public static void setFlag(Context context, String key) {
        SharedPrefs.putBoolean(context, key, true);
    }
}
