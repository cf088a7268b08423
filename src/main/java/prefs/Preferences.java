package prefs;

import android.content.Context;

/** Small flags of the reading screens, kept in the app's default preferences file. */
public final class Preferences {

    private static final String FILE = "solvilix_preferences";

    private Preferences() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
