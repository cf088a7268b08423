// Stand-in for the Meizu push SDK's MinSdkChecker (Meizu push not available here).
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public final class MinSdkChecker {
    private MinSdkChecker() {
    }

    /** True when Notification.Builder with styles (BigTextStyle etc., API 16) is available. */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
