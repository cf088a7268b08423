/*
 * A do-nothing IRemoteLogger that RemoteLoggerManager installs by default, so remote log calls are
 * accepted and silently dropped.
 */
package com.solvilix.base.http.log;

import com.solvilix.lib.anr.mt.MethodTrace;

public class NullRemoteLogger implements IRemoteLogger {
    public NullRemoteLogger() {
        MethodTrace.enter(42960);
        MethodTrace.exit(42960);
    }

    @Override
    public void log(String tag, String msg) {
        MethodTrace.enter(42961);
        MethodTrace.exit(42961);
    }
}
