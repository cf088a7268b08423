/*
 * Keeps a saved night-mode flag in SharedPrefs under "key_current_mode" and applies the effective
 * mode to AppCompatDelegate. When NightModeHelper is initialized and follows the system, the
 * system state overrides the saved flag.
 */
package com.solvilix.biz.common.utils;

import androidx.appcompat.app.AppCompatDelegate;

import com.solvilix.base.android.AppContextHolder;

import app.nightmode.NightModeHelper;

import app.util2.SharedPrefs;

public class NightModeUtils {
    public static boolean isNightModeSaved() {
        return SharedPrefs.getBoolean(AppContextHolder.getContext(), "key_current_mode", false);
    }

    public static void setNightMode(boolean nightMode) {
        SharedPrefs.putBoolean(AppContextHolder.getContext(), "key_current_mode", nightMode);
        // Applying after saving lets isNightModeEnabled read the new flag, unless the system
        // setting overrides it.
        applyNightMode();
    }

    public static void applyNightMode() {
        if (isNightModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * 判断当前是否是夜间模式
     */
    public static boolean isNightModeEnabled() {
        // If the helper is not initialized or does not follow the system, only the saved flag
        // decides.
        if (NightModeHelper.isInitialized()) {
            if (NightModeHelper.isFollowSystem()) {
                return NightModeHelper.isNightMode();
            }
        }
        return isNightModeSaved();
    }
}
