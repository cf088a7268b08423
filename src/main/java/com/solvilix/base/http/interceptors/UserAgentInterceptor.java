/*
 * Sets the app's User-Agent, as built by SolvilixUserAgent.init at startup, on every request that
 * goes through the shared client. SolvilixUserAgent.get throws until init has run.
 */
package com.solvilix.base.http.interceptors;

import com.solvilix.base.http.SolvilixUserAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", SolvilixUserAgent.get())
                .build());
    }
}
