/*
 * Deprecated RespException subtype with no fields of its own; the message passes straight to
 * RespException.
 */
package com.solvilix.base.http.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

@Deprecated
public class NetworkRespException extends RespException {

    public NetworkRespException(String msg) {
        super(msg);
        MethodTrace.enter(42929);
        MethodTrace.exit(42929);
    }

}
