package com.solvilix.biz.checkin.http.gimp;

import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 拓展Api
 */
public interface GimpApi {

    /**
     * 获取打卡网页链接
     * @return Observable<CheckinWebUrl>
     */
    @GET("/gimp/checkin_url")
    Observable<CheckinWebUrl> fetchWebCheckinUrl();

}
