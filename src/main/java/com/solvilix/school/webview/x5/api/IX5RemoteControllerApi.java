/*
 * Declares one Retrofit GET that asks for the x5_enable feature toggle and emits a result holding
 * one boolean.
 */
package com.solvilix.school.webview.x5.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;

import rx.Observable;

public interface IX5RemoteControllerApi {

    @GET("/lune/feature_toggle?features=x5_enable")
    Observable<Data> fetchRemoteController();

    @Keep
    class Data {
        public boolean x5Enable;
    }
}
