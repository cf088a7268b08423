/*
 * Declares the Retrofit endpoints for teenager video lessons, each returning an RxJava 1
 * Observable. The new-badge check and mark-as-read calls share one path and differ only by HTTP
 * method.
 */
package com.solvilix.school.video.api

import androidx.annotation.Keep
import com.solvilix.school.video.model.VideoLessonDetailResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

@Keep
interface SchoolVideoApi {

    @GET("/school/teenager/video_lessons/users/new")
    fun checkNewBadge(@Query("scene") scene: String): Observable<Any>

    @POST("/school/teenager/video_lessons/users/new")
    fun markBadgeAsRead(@Query("scene") scene: String): Observable<Any>

    /**
     * The badge and permission calls expose Observable<Any>, which leaves reading the body to
     * callers.
     */
    @GET("/school/teenager/video_lessons/users/permission")
    fun checkVideoLessonPermission(): Observable<Any>

    @GET("/school/teenager/video_lessons/detail")
    fun getVideoLessonDetail(
        @Query("lesson_id") lessonId: String
    ): Observable<VideoLessonDetailResponse>
}
