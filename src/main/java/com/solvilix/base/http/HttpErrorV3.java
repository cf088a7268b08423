/*
 * Holds an error response with a message and an errors field kept as raw JSON, so each caller
 * chooses the concrete error shape when reading it.
 */
package com.solvilix.base.http;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

@Deprecated
public class HttpErrorV3 extends Model {

    private String msg;
    private JsonElement errors;

    public String getMsg() {
        MethodTrace.enter(42658);
        MethodTrace.exit(42658);
        return this.msg;
    }

    public <T> T getErrors(Class<T> clazz) {
        MethodTrace.enter(42660);
        // The stored JsonElement is handed to Model.create together with the requested class, for
        // example getErrors(Map.class), on every call; nothing is kept from earlier calls.
        T obj = Model.create(this.errors, clazz);
        MethodTrace.exit(42660);
        return obj;
    }

    public void setMsg(String msg) {
        MethodTrace.enter(42659);
        this.msg = msg;
        MethodTrace.exit(42659);
    }

    public void setErrors(JsonElement errors) {
        MethodTrace.enter(42661);
        this.errors = errors;
        MethodTrace.exit(42661);
    }

    public HttpErrorV3() {
        MethodTrace.enter(42657);
        MethodTrace.exit(42657);
    }
}
