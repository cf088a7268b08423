/*
 * An exception describing a failed HTTP response, built by ExceptionUtils and passed to the
 * SBRespHandler onFailure, on401 and on427 callbacks. It carries no message or cause of its own;
 * all details sit in the three fields.
 */
package com.solvilix.base.http.resp.v3;

import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;

public class RespException extends Exception {
    /**
     * Null when the response body could not be read or parsed as ErrorBody.
     */
    @Nullable
    private ErrorBody errorBody;
    /**
     * The HTTP status code, 0 until setHttpCode runs.
     */
    private int httpCode;
    /**
     * The HTTP status message taken from the response.
     */
    @Nullable
    private String httpMessage;

    public RespException() {
        MethodTrace.enter(42986);
        MethodTrace.exit(42986);
    }

    public int getHttpCode() {
        MethodTrace.enter(42987);
        int i = httpCode;
        MethodTrace.exit(42987);
        return i;
    }

    public void setHttpCode(int httpCode) {
        MethodTrace.enter(42988);
        this.httpCode = httpCode;
        MethodTrace.exit(42988);
    }

    @Nullable
    public String getHttpMessage() {
        MethodTrace.enter(42989);
        String str = httpMessage;
        MethodTrace.exit(42989);
        return str;
    }

    public void setHttpMessage(@Nullable String httpMessage) {
        MethodTrace.enter(42990);
        this.httpMessage = httpMessage;
        MethodTrace.exit(42990);
    }

    @Nullable
    public ErrorBody getErrorBody() {
        MethodTrace.enter(42991);
        ErrorBody errorBody = this.errorBody;
        MethodTrace.exit(42991);
        return errorBody;
    }

    public void setErrorBody(@Nullable ErrorBody errorBody) {
        MethodTrace.enter(42992);
        this.errorBody = errorBody;
        MethodTrace.exit(42992);
    }
}
