/*
 * Stores whether the app follows the system night mode in shared preferences under one key, and
 * caches the system's current night state in a static flag. enable marks the helper initialized
 * and refreshes the cached flag only when following the system; otherwise isNightMode keeps its
 * last value, which starts as false.
 */
package app.nightmode;

import android.content.res.Configuration;

import com.solvilix.base.android.AppContextHolder;

import app.util2.SharedPrefs;

public class NightModeHelper {

    private static boolean nightMode;

    private static boolean initialized;

    public static boolean isFollowSystem() {
        String key = "key_night_mode_follow_system";
        return SharedPrefs.getBoolean(AppContextHolder.getContext(), key, false);
    }

    public static void enable() {
        initialized = true;
        if (isFollowSystem()) {
            updateNightMode();
        }
    }

    public static void setFollowSystem(boolean followSystem) {
        SharedPrefs.putBoolean(AppContextHolder.getContext(), "key_night_mode_follow_system", followSystem);
        enable();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    private static void updateNightMode() {
        int mode = AppContextHolder.getContext().getResources()
                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // UI_MODE_NIGHT_MASK isolates the night bits of uiMode, so only UI_MODE_NIGHT_YES sets the
        // flag; both NO and UNDEFINED clear it.
        nightMode = mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
