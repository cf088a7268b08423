/*
 * Retrofit endpoints for video centre data, each returning an RxJava Observable. Tags are looked
 * up by privacy flag and video name, the user's answers are posted as the request body, and key
 * points are fetched by video id.
 */
package com.solvilix.biz.base.tpfoundation.api

import com.solvilix.biz.base.tpfoundation.api.model.VideoAnswer
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import com.solvilix.biz.base.tpfoundation.api.model.VideoTagsWrapper

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface TpPelvoRioApi {

    /**
     * 获取视频标签
     */
    @GET("tpfoundation/video_center/tags")
    fun fetchTpVideoTags(
            @Query("private") privateBit: Int,
            @Query("video_name") videoName: String
    ): Observable<VideoTagsWrapper>

    /**
     * 上传用户交互点
     */
    @POST("tpfoundation/video_center/interaction/user_answer")
    fun uploadVideoAnswer(@Body body: VideoAnswer): Observable<Unit>

    /**
     * The video_id path segment is filled from videoId.
     */
    @GET("tpfoundation/video_center/interaction/video/{video_id}")
    fun fetchVideoKeyPoints(@Path("video_id") videoId: String): Observable<VideoKeyPoints>
}
