/*
 * Retrofit interface with Rx Observables: fetchApkInfo queries the check endpoint with app,
 * version, flavor and channel and maps the reply to ApkInfo, while downloadApk fetches the given
 * url.
 */
package com.solvilix.biz.skeleton.splash.sm.reinstall;

import androidx.annotation.RestrictTo;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ReInstallApi {

    @GET("/lune/safemodepatch/check")
    Observable<ApkInfo> fetchApkInfo(@Query("app") String app, @Query("version") String version,
            @Query("flavor") String flavor,
            @Query("channel") String channel);

    @GET
    @Streaming
    Observable<ResponseBody> downloadApk(@Url String url);
}
