package screen;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import app.util2.SharedPrefs;

/**
 * Keeps a screen awake while it is shown, when the user's keep-screen-on setting is turned on.
 */
public class ScreenKeeper {

    private static final String KEY_KEEP_SCREEN_ON = "key_keep_screen_on";

    public static boolean isEnabled(Context context) {
        return SharedPrefs.getBoolean(context, KEY_KEEP_SCREEN_ON, false);
    }

    public static void enable(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void disable(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
