package com.solvilix.biz.post.graduate.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.post.graduate.common.api.model.CheckinSentence
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import rx.Observable

/**
 * 打卡相关 API
 */
interface CheckinApi {

    /**
     * 打卡
     */
    @PUT("postgraduate/schedule/checkin")
    fun createCheckin(
        @Query("plan_id") planId: String,
        @Body body: Map<String, String>,
    ): Observable<JsonElement>

    /**
     * 获取打卡的句子
     */
    @GET("postgraduate/schedule/checkin_share_sentence")
    fun fetchCheckinShareSentence(@Query("plan_id") planId: String): Observable<CheckinSentence>
}
