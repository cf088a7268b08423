/*
 * Retrofit declaration of one GET call that emits the configuration as a SentryConfig.
 */
package com.solvilix.biz.app.sdk.apm;

import retrofit2.http.GET;

import rx.Observable;

public interface SentryConfigApi {

    @GET("/lune/sentry_config")
    Observable<SentryConfig> fetchSentryConfig();
}
