/*
 * Holds a parsed HTTP error response body, filled by ExceptionUtils through Model.fromJson and
 * carried on RespException. It keeps a raw JSON errors element plus two alternative message
 * fields, which getMessage merges.
 */
package com.solvilix.base.http.resp.v3;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class ErrorBody {
    @Nullable
    private JsonElement errors;
    @Nullable
    private String message;
    @Nullable
    private String msg;

    public ErrorBody() {
        MethodTrace.enter(42974);
        MethodTrace.exit(42974);
    }

    @Nullable
    public String getMessage() {
        MethodTrace.enter(42975);
        // The message field wins when both are set and msg is only a fallback; for example,
        // message null with msg set gives msg, and both null gives null.
        if (message != null) {
            String result = message;
            MethodTrace.exit(42975);
            return result;
        }
        String result = msg;
        MethodTrace.exit(42975);
        return result;
    }

    public void setMsg(@Nullable String msg) {
        MethodTrace.enter(42976);
        this.msg = msg;
        MethodTrace.exit(42976);
    }

    public void setMessage(@Nullable String message) {
        MethodTrace.enter(42977);
        this.message = message;
        MethodTrace.exit(42977);
    }

    @Nullable
    public JsonElement getErrors() {
        MethodTrace.enter(42978);
        JsonElement jsonElement = errors;
        MethodTrace.exit(42978);
        return jsonElement;
    }

    public void setErrors(@Nullable JsonElement errors) {
        MethodTrace.enter(42979);
        this.errors = errors;
        MethodTrace.exit(42979);
    }
}
