// Stand-in for ByteDance common utility Logger (the SDK is not available here): debug logging to
// android.util.Log, gated by debug().
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /** True when debug logging is on (tag "TTNet" at DEBUG level). */
    public static boolean debug() {
        return Log.isLoggable("TTNet", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (debug()) {
            Log.d(tag, msg);
        }
    }
}
