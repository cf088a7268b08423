/*
 * Callback base for SBRespController results; every hook is a no-op by default, so subclasses
 * override only what they need.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.RespHandler;
import com.solvilix.lib.anr.mt.MethodTrace;

public abstract class SBRespHandler<T> extends RespHandler {
    public SBRespHandler() {
        MethodTrace.enter(43001);
        MethodTrace.exit(43001);
    }

    public void onSuccess(T t) {
        MethodTrace.enter(43002);
        MethodTrace.exit(43002);
    }

    public void onFailure(Throwable throwable) {
        MethodTrace.enter(43003);
        MethodTrace.exit(43003);
    }

    /**
     * Returning true claims the 401 and stops SBRespLinkHandler from offering it to any later
     * handler; the default false passes it on. on427 follows the same rule.
     */
    public boolean on401(RespException respException) {
        MethodTrace.enter(43004);
        MethodTrace.exit(43004);
        return false;
    }

    public boolean on427(RespException respException) {
        MethodTrace.enter(43005);
        MethodTrace.exit(43005);
        return false;
    }
}
