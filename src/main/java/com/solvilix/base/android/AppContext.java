package com.solvilix.base.android;

import android.content.Context;

/** The application's context under the short name some callers use (AppContextHolder holds it). */
public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        return AppContextHolder.getContext();
    }
}
