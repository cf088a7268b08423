/*
 * Retrofit call fetching CDN hosts as untyped JSON, emitted through an RxJava Observable.
 */
package com.solvilix.biz.cdn;

import com.google.gson.JsonElement;

import retrofit2.http.GET;

import rx.Observable;

public interface CDNApi {

    @GET("/lune/cdn_hosts")
    Observable<JsonElement> fetchCDNHosts();

}
