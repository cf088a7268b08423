/*
 * Holds one process-wide IRemoteLogger that SafeLogUtil reads on every remote log call. It starts
 * as a NullRemoteLogger and can be replaced through setRemoteLogger.
 */
package com.solvilix.base.http.log;

import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;

public class RemoteLoggerManager {
    private static IRemoteLogger sRemoteLogger;

    public RemoteLoggerManager() {
        MethodTrace.enter(42962);
        MethodTrace.exit(42962);
    }

    static {
        MethodTrace.enter(42965);
        // This runs before any getter call, so a logger is present from the start.
        sRemoteLogger = new NullRemoteLogger();
        MethodTrace.exit(42965);
    }

    @Nullable
    public static IRemoteLogger getRemoteLogger() {
        MethodTrace.enter(42963);
        IRemoteLogger logger = sRemoteLogger;
        MethodTrace.exit(42963);
        return logger;
    }

    public static void setRemoteLogger(IRemoteLogger logger) {
        MethodTrace.enter(42964);
        // A null argument is ignored, so the current logger stays in place and the field is never
        // set to null by this method.
        if (logger == null) {
            MethodTrace.exit(42964);
            return;
        }
        sRemoteLogger = logger;
        MethodTrace.exit(42964);
    }
}
