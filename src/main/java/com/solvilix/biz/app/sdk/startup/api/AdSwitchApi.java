/*
 * Retrofit call that fetches the splash ad switch as an AdSwitch object.
 */
package com.solvilix.biz.app.sdk.startup.api;

import com.solvilix.biz.app.sdk.startup.model.AdSwitch;

import retrofit2.http.GET;

import rx.Observable;

public interface AdSwitchApi {

    @GET("/splash/ad_switch")
    Observable<AdSwitch> fetchAdSwitch();
}
