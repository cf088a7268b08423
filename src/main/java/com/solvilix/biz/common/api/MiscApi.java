package com.solvilix.biz.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.model.App;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * misc
 *  其他应用的API
 */

public interface MiscApi {

    /**
     * mobile
     * 获取其他应用列表数据
     */
    @GET("api/v1/mobile/promotion/")
    Observable<SBResponse<List<App>>> fetchAllAndroidApps();
}
