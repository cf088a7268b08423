/*
 * Retrofit endpoints for skill courses: load a course's video data, PUT progress as a JSON map
 * body, and ask for the next part given a jump type and resource. Each returns a cold RxJava
 * Observable, so no request goes out until subscribed.
 */
package com.solvilix.biz.post.graduate.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 技能课程相关 API
 */
interface SkillCourseApi {

    /**
     * The leading slash makes Retrofit resolve against the base URL's root, dropping any path
     * segment the base URL carries.
     */
    @GET("/postgraduate/skill_course2/courses/{course_id}/video")
    fun fetchSkillCourseVideoData(
        @Path("course_id") courseId: String,
        @Query("plan_id") planId: String
    ): Observable<SkillCourseVideoData>

    @PUT("/postgraduate/skill_course2/courses/{course_id}/progress")
    fun updateSkillCourseProgress(
        @Path("course_id") courseId: String,
        @Query("plan_id") planId: String,
        @Query("train_id") trainId: String,
        @Body progress: Map<String, Int>
    ): Observable<JsonElement>

    @GET("/postgraduate/skill_course2/next_part")
    fun fetchNextPart(
        @Query("jump_type") jumpType: Int,
        @Query("resource_id") resourceId: String,
        @Query("plan_id") planId: String,
        @Query("train_id") trainId: String
    ): Observable<NextPartInfo>
}
