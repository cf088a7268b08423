// Stand-in for Tencent Mars xlog's Log (the xlog native logger is not available here): forwards to
// android.util.Log.
package com.tencent.mars.xlog;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
