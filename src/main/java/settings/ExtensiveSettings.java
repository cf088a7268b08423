package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lesson text's stored settings: whether the dialog asking to turn notifications on (for
 * background playback) was already shown once.
 */
public class ExtensiveSettings {

    private static final String PREFS = "extensive_settings";
    private static final String KEY_NOTIFY_DIALOG_SHOWN = "notify_dialog_shown";

    private final SharedPreferences prefs;

    public ExtensiveSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isNotifyDialogShown() {
        return prefs.getBoolean(KEY_NOTIFY_DIALOG_SHOWN, false);
    }

    public void markNotifyDialogShown() {
        prefs.edit().putBoolean(KEY_NOTIFY_DIALOG_SHOWN, true).apply();
    }
}
