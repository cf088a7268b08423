package eyecare;

import android.content.Context;

import app.util2.SharedPrefs;

/**
 * The eye-care display mode that the night mode settings turn on and off, kept in the app's
 * preferences.
 */
public final class EyeCareHelper {
    private static final String KEY = "key_eye_care_mode";

    public static boolean isEyeCareEnabled(Context context) {
        return SharedPrefs.getBoolean(context, KEY, false);
    }

    public static void enableEyeCare(Context context) {
        SharedPrefs.putBoolean(context, KEY, true);
    }

    public static void disableEyeCare(Context context) {
        SharedPrefs.putBoolean(context, KEY, false);
    }
}
