/*
 * The shared client's step for parameters common to every request, between the User-Agent and
 * BayInterceptor. The app's own code names no such parameter (the client details travel in the
 * User-Agent and the headers BayInterceptor sets), so the request goes on as the previous
 * interceptor left it.
 */
package com.solvilix.base.http.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
