/*
 * Converts a Retrofit HttpException into a RespException carrying the status code, the status
 * message and, when readable, the parsed error body.
 */
package com.solvilix.base.http.resp.v3;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionUtils {
    public ExceptionUtils() {
        MethodTrace.enter(42980);
        MethodTrace.exit(42980);
    }

    public static RespException createRespException(HttpException httpException) {
        MethodTrace.enter(42981);
        RespException respException = new RespException();
        respException.setHttpCode(httpException.code());
        respException.setHttpMessage(httpException.message());
        try {
            // Decodes the raw bytes with the platform default charset before JSON parsing; a null
            // response or errorBody throws here and is caught below.
            respException.setErrorBody(Model.fromJson(new String(httpException.response().errorBody().bytes()), ErrorBody.class));
        } catch (Exception e) {
            // The error body stays unset when it can't be read or parsed.
        }
        MethodTrace.exit(42981);
        return respException;
    }
}
