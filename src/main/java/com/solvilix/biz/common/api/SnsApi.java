package com.solvilix.biz.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.ShortUrls;
import com.solvilix.biz.model.TrackObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * sns
 * 社区相关的API
 */

public interface SnsApi {

    /**
     * track
     * 获取短链接
     */
    @POST("api/v2/track/short_urls/")
    Observable<SBResponse<ShortUrls>> fetchShortUrls(@Body TrackObject object);
}
