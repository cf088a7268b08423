package ge;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;

/**
 * Listening configuration: whether cross-learning (a lesson studied with the vocabulary applet)
 * is on; off until set.
 */
public class ListenConfig {

    private static final String PREFS = "listen_config";

    public static boolean isCrossLearnEnabled() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("cross_learn", false);
    }

}
