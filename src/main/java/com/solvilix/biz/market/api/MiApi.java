/*
 * Retrofit interface that requests a deep link, sending app id, package name and detail style as
 * query parameters.
 */
package com.solvilix.biz.market.api;

import androidx.annotation.Keep;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MiApi {

    @GET("/lune/deeplink")
    Observable<MiDeepLink> getMiDeepLink(
            @Query("app_id") String appId,
            @Query("package_name") String packageName,
            @Query("detail_style") String detailStyle
    );

    /**
     * Response body whose deeplink field holds the returned link.
     */
    @Keep
    class MiDeepLink {

        public String deeplink;

    }
}
