/*
 * Retrofit interface that sends a form-encoded trace log report and returns the reply wrapped in
 * an SBResponse.
 */
package com.solvilix.tools.logger.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TraceLogApi {

    /**
     * Sends three form fields: the app key, the data string, and a signature for that data.
     */
    @FormUrlEncoded
    @POST("/eslog/log/")
    Observable<SBResponse<JsonElement>> reportLog(@Field("app_key") String appKey,
                                                  @Field("field_data") String fieldData,
                                                  @Field("signature") String signature);

}
