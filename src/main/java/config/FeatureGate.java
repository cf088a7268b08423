package config;

import android.content.Context;

/**
 * Whether sentence collecting is switched off on the lesson text (then rows show no like mark);
 * off until set.
 */
public class FeatureGate {

    private static final String PREFS = "listen_feature_flags";

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("collect_off", false);
    }
}
