/*
 * Retrofit call that returns tab icons keyed by string, filtered by the app and platform query
 * parameters.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import com.solvilix.biz.app.sdk.home.user.entity.TabIcon;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TabIconApi {

    @GET("/operation/tab_icons")
    Observable<Map<String, TabIcon>> fetchTabIcons(@Query("app") String appId, @Query("platform") String platform);
}
