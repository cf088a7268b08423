/*
 * Retrofit interface that requests a media token for a code and media type; both paths start with
 * a slash, so they resolve from the base URL's host root.
 */
package com.solvilix.biz.common.api;

import com.solvilix.biz.common.model.MediaTokenWrapper;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 获取媒体 token 的远程服务
 */

public interface MediaApi {

    @GET("/media/token")
    Observable<MediaTokenWrapper> fetchToken(@Query("code") String code,
        @Query("media_type") String mediaType);

    /**
     * Each entry in options is sent as one more query parameter alongside code and media_type.
     */
    @GET("/media/token")
    Observable<MediaTokenWrapper> fetchToken(@Query("code") String code,
        @Query("media_type") String mediaType,
        @QueryMap Map<String, String> options);
}
