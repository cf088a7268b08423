package x5;

import android.content.Context;

import app.util2.SharedPrefs;

/**
 * The web-page compatibility switch of the settings screen: while it is on, pages use the system
 * WebView instead of X5.
 */
public class SettingsPrefs {

    private static final String KEY_X5_COMPAT = "x5_compat";

    public static boolean isX5Compat(Context context) {
        return SharedPrefs.getBoolean(context, KEY_X5_COMPAT, false);
    }

    public static void setX5Compat(Context context, boolean compat) {
        SharedPrefs.putBoolean(context, KEY_X5_COMPAT, compat);
    }

    public static boolean isX5Enabled(Context context) {
        return !isX5Compat(context);
    }
}
