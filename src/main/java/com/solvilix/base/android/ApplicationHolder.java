package com.solvilix.base.android;

import android.content.Context;

/** The application's context under the name the news reader uses (AppContextHolder holds it). */
public final class ApplicationHolder {

    private ApplicationHolder() {
    }

    public static Context get() {
        return AppContextHolder.getContext();
    }
}
