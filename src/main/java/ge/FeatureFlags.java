package ge;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;

/**
 * Switches of the lesson screen that the app's settings may turn on; off until set.
 */
public class FeatureFlags {

    private static final String PREFS = "listen_feature_flags";

    public static boolean isToolbarTintEnabled() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("toolbar_tint", false);
    }

}
