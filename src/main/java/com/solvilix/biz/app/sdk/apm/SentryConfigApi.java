package com.solvilix.biz.app.sdk.apm;

import retrofit2.http.GET;

import rx.c_2;

public interface SentryConfigApi {

    @GET("/lune/sentry_config")
    c_2<SentryConfig> fetchSentryConfig();
}
