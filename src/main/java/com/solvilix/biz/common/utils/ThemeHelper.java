package com.solvilix.biz.common.utils;

/**
 * The app's light or night theme, as NightModeUtils keeps it.
 */
public class ThemeHelper {
    public static boolean isNightMode() {
        return NightModeUtils.isNightModeEnabled();
    }

    public static void toggleTheme() {
        NightModeUtils.setNightMode(!NightModeUtils.isNightModeEnabled());
    }
}
