/*
 * Keeps a process-wide list of SBRespHandlers that every SBRespLinkHandler dispatch runs after the
 * per-request handlers. Each handler is initialised with a Context as it is registered.
 */
package com.solvilix.base.http.resp.v3;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.ArrayList;
import java.util.List;

public class HostEnv {
    private static List<SBRespHandler> sSBRespHandlerList;

    static {
        MethodTrace.enter(42985);
        sSBRespHandlerList = new ArrayList();
        MethodTrace.exit(42985);
    }

    public HostEnv() {
        MethodTrace.enter(42982);
        MethodTrace.exit(42982);
    }

    public static void addSBRespHandler(Context context, SBRespHandler sBRespHandler) {
        MethodTrace.enter(42983);
        // A null context or handler is dropped silently; init runs before the add, so no handler
        // sits in the list uninitialised.
        if (context == null || sBRespHandler == null) {
            MethodTrace.exit(42983);
            return;
        }
        sBRespHandler.init(context);
        sSBRespHandlerList.add(sBRespHandler);
        MethodTrace.exit(42983);
    }

    /**
     * Returns the live list field itself, so any change a caller makes affects every later
     * dispatch.
     */
    public static List<SBRespHandler> getSBRespHandlerList() {
        MethodTrace.enter(42984);
        List<SBRespHandler> list = sSBRespHandlerList;
        MethodTrace.exit(42984);
        return list;
    }
}
