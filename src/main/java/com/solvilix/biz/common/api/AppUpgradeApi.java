/*
 * Retrofit interface that fetches the latest upgrade info for an app, identified by its code name,
 * as an RxJava Observable.
 */
package com.solvilix.biz.common.api;

import com.solvilix.biz.common.model.UpgradeApiInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * app version upgrade
 */

public interface AppUpgradeApi {

    @GET("lune/app_versions/{codename}/latest")
    Observable<UpgradeApiInfo> fetchUpgradeInfo(@Path("codename") String appCodeName);
}
