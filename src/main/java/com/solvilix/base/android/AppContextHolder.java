package com.solvilix.base.android;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context, set once at start by the boot module (InfraModule).
 */
public class AppContextHolder {

    private static Context sContext;

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }
}
