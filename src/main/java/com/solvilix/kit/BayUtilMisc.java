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

}
