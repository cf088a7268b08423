/*
 * Deprecated RespException that carries a numeric status code and a JSON error payload alongside
 * the message; both are fixed at construction and can only be read afterwards.
 */
package com.solvilix.base.http.exception;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.solvilix.lib.anr.mt.MethodTrace;

@Deprecated
public class SBRespException extends RespException {

    private int statusCode;

    private JsonElement errorData;

    public SBRespException(String msg, int statusCode) {
        // Defaulting to JsonNull.INSTANCE means this constructor never leaves errorData null, so
        // callers can test it with isJsonNull. The three-argument constructor stores whatever it
        // is given, null included.
        this(msg, statusCode, JsonNull.INSTANCE);
        MethodTrace.enter(42933);
        MethodTrace.exit(42933);
    }

    public SBRespException(String msg, int statusCode, JsonElement error) {
        super(msg);
        MethodTrace.enter(42934);
        this.statusCode = statusCode;
        this.errorData = error;
        MethodTrace.exit(42934);
    }

    public int getStatusCode() {
        MethodTrace.enter(42935);
        int statusCode = this.statusCode;
        MethodTrace.exit(42935);
        return statusCode;
    }

    public JsonElement getErrorData() {
        MethodTrace.enter(42936);
        JsonElement errorData = this.errorData;
        MethodTrace.exit(42936);
        return errorData;
    }
}
