/*
 * Retrofit interface fetching TrainData for a course part; course_id fills the URL path while
 * train_id and plan_id become query parameters.
 */
package com.solvilix.biz.post.graduate.common.api

import com.solvilix.biz.post.graduate.common.api.model.TrainData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 技能训练相关 API
 */
interface SkillApi {

    @GET("/postgraduate/skill_course2/courses/{course_id}/part")
    fun fetchTrainData(
        @Path("course_id") courseId: String,
        @Query("train_id") trainId: String,
        @Query("plan_id") planId: String
    ): Observable<TrainData>
}
