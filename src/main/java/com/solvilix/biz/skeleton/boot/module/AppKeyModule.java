package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;

/**
 * Publishes the app key and app id this build signs its uploads with (the trace-log upload sends
 * the app key with each report).
 */
public final class AppKeyModule implements BootModule {

    private static volatile String sAppKey;
    private static volatile String sAppId;

    private final String appKey;
    private final String appId;

    public AppKeyModule(String appKey, String appId) {
        this.appKey = appKey;
        this.appId = appId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getAppId() {
        return sAppId;
    }

    @Override
    public void initialize(Context context) {
        sAppKey = appKey;
        sAppId = appId;
    }
}
