/*
 * Forwards a tag and message to whichever logger RemoteLoggerManager currently holds, shielding
 * callers from any failure.
 */
package com.solvilix.base.http.log;

import com.solvilix.lib.anr.mt.MethodTrace;

public class SafeLogUtil {
    public SafeLogUtil() {
        MethodTrace.enter(42966);
        MethodTrace.exit(42966);
    }

    public static void remoteLog(String tag, String msg) {
        MethodTrace.enter(42967);
        try {
            IRemoteLogger remoteLogger = RemoteLoggerManager.getRemoteLogger();
            if (remoteLogger != null) {
                remoteLogger.log(tag, msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MethodTrace.exit(42967);
    }
}
