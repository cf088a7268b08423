// Stand-in for the Tencent SOE SDK's logger (the SDK is not available here): forwards to
// android.util.Log.
package com.tencent.cloud.soe.log;

import android.util.Log;

public final class AAILogger {
    private AAILogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
