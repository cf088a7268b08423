/*
 * Dispatches a classified response to two handler lists in turn: first the per-request list passed
 * in, then the global HostEnv list. Both lists are walked from the last element to the first.
 * Success and failure reach every handler, while 401 and 427 stop at the first handler that
 * returns true.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class SBRespLinkHandler {
    public SBRespLinkHandler() {
        MethodTrace.enter(43006);
        MethodTrace.exit(43006);
    }

    public <T> void handleSuccess(T t, List<? extends SBRespHandler> list) {
        MethodTrace.enter(43007);
        // The order is reversed; for example, handlers [A, B] passed to create get onSuccess as B
        // then A, followed by the HostEnv handlers in reverse registration order.
        for (int size = list.size() - 1; size >= 0; size--) {
            list.get(size).onSuccess(t);
        }
        for (int size2 = HostEnv.getSBRespHandlerList().size() - 1; size2 >= 0; size2--) {
            HostEnv.getSBRespHandlerList().get(size2).onSuccess(t);
        }
        MethodTrace.exit(43007);
    }

    public void handleFailure(Throwable throwable, List<? extends SBRespHandler> list) {
        MethodTrace.enter(43008);
        for (int size = list.size() - 1; size >= 0; size--) {
            list.get(size).onFailure(throwable);
        }
        for (int size2 = HostEnv.getSBRespHandlerList().size() - 1; size2 >= 0; size2--) {
            HostEnv.getSBRespHandlerList().get(size2).onFailure(throwable);
        }
        MethodTrace.exit(43008);
    }

    public void handle401(RespException respException, List<? extends SBRespHandler> list) {
        MethodTrace.enter(43009);
        for (int size = list.size() - 1; size >= 0; size--) {
            // The first handler that returns true ends dispatch, including for the HostEnv
            // handlers after it. If none claims it, the 401 is dropped with no further action.
            if (list.get(size).on401(respException)) {
                MethodTrace.exit(43009);
                return;
            }
        }
        for (int size2 = HostEnv.getSBRespHandlerList().size() - 1; size2 >= 0; size2--) {
            if (HostEnv.getSBRespHandlerList().get(size2).on401(respException)) {
                MethodTrace.exit(43009);
                return;
            }
        }
        MethodTrace.exit(43009);
    }

    /**
     * Uses the same first-claim rule as handle401, but calls on427.
     */
    public void handle427(RespException respException, List<? extends SBRespHandler> list) {
        MethodTrace.enter(43010);
        for (int size = list.size() - 1; size >= 0; size--) {
            if (list.get(size).on427(respException)) {
                MethodTrace.exit(43010);
                return;
            }
        }
        for (int size2 = HostEnv.getSBRespHandlerList().size() - 1; size2 >= 0; size2--) {
            if (HostEnv.getSBRespHandlerList().get(size2).on427(respException)) {
                MethodTrace.exit(43010);
                return;
            }
        }
        MethodTrace.exit(43010);
    }
}
