// Stand-in for ByteDance TTNet's AppConfig (the TTNet network stack is not available here): the
// Chromium (Cronet) network engine is never open here.
package com.bytedance.ttnet.config;

import android.content.Context;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isChromiumOpen() {
        return false;
    }
}
