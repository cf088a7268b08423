/*
 * Base for response handlers that need an Android Context; the context is supplied through init
 * rather than the constructor.
 */
package com.solvilix.base.http.resp.v3;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.solvilix.lib.anr.mt.MethodTrace;

public abstract class RespHandler {
    protected Context mContext;

    public RespHandler() {
        MethodTrace.enter(42993);
        MethodTrace.exit(42993);
    }

    /**
     * Subclasses that override init must call super so mContext gets set.
     */
    @CallSuper
    public void init(Context context) {
        MethodTrace.enter(42994);
        mContext = context;
        MethodTrace.exit(42994);
    }
}
