/*
 * Deprecated RespException subtype with no state of its own, offering the parent's message-only
 * and message-with-cause forms.
 */
package com.solvilix.base.http.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

@Deprecated
public class UnknownRespException extends RespException {

    public UnknownRespException(String msg) {
        super(msg);
        MethodTrace.enter(42937);
        MethodTrace.exit(42937);
    }

    public UnknownRespException(String msg, Throwable cause) {
        super(msg, cause);
        MethodTrace.enter(42938);
        MethodTrace.exit(42938);
    }
}
