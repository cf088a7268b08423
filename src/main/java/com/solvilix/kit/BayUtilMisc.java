package com.solvilix.kit;

import android.content.Context;

import androidx.annotation.Nullable;

import app.process.ProcessUtils;

public class BayUtilMisc {

    private static native String getAbiNative();

    /**
     * Marked nullable, so callers must handle a missing process name.
     */
    @Nullable
    public static String getCurrentProcessName(Context context) {
        return ProcessUtils.getCurrentProcessName(context);
    }

    /** The process name as a file name ("com.app:mm" gives "com.app_mm"); the package name if unknown. */
    public static String getFileNamePrefix(Context context) {
        String name = getCurrentProcessName(context);
        if (name == null) {
            name = context.getPackageName();
        }
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
