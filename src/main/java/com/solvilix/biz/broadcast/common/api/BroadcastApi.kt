/*
 * Retrofit endpoints for broadcast data. Each one is a GET request whose parsed response arrives
 * through an RxJava Observable, and no request is sent until that Observable is subscribed. Path
 * parameters are substituted into the URL template, while Query parameters are appended to the
 * query string.
 */
package com.solvilix.biz.broadcast.common.api

import com.solvilix.biz.broadcast.common.api.model.BroadcastData
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.common.api.model.IMStaffsWrapper
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import com.solvilix.biz.broadcast.common.api.model.SensitiveWords
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface BroadcastApi {

    @GET("theater/chat_room/user_sig")
    fun fetchCommonIMUserSig(): Observable<IMUserSig>

    @GET("theater/sensitive_words")
    fun fetchSensitiveWords(): Observable<SensitiveWords>

    @GET("theater/live_rooms/{live_room_id}")
    fun fetchBroadcast(@Path("live_room_id") liveRoomId: String): Observable<BroadcastData>

    /**
     * Unlike fetchCommonIMUserSig, which takes no arguments, this signature request is scoped by a
     * plan id sent as a query parameter.
     */
    @GET("preparation/lc/im/user_sig")
    fun fetchIMUserSig(@Query("plan_id") planId: String): Observable<IMUserSig>

    @GET("preparation/lc/courses")
    fun fetchBroadcastList(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int,
        @Query("plan_id") planId: String
    ): Observable<BroadcastWrapper>

    @GET("preparation/lc/courses/{course_id}/staffs")
    fun fetchIMStaffs(@Path("course_id") course_id: String): Observable<IMStaffsWrapper>
}
