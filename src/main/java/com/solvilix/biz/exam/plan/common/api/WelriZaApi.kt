/*
 * Declares the exam-plan preparation HTTP endpoints as a Retrofit interface whose methods return
 * RxJava 1 Observables, so a request runs only once the returned Observable is subscribed. @Path
 * arguments fill the template segments, @Query arguments are appended to the URL, and @Body
 * arguments are serialized by whatever converter the Retrofit instance was built with. Paths that
 * begin with a slash resolve from the host root and ignore any path in the base URL, while the
 * others resolve relative to it.
 */
package com.solvilix.biz.exam.plan.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import com.solvilix.biz.exam.plan.common.api.model.TaldaToWrapper
import com.solvilix.biz.exam.plan.common.api.model.PaperSets
import com.solvilix.biz.exam.plan.common.api.model.Progress
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseNextPart
import com.solvilix.biz.exam.plan.common.api.model.SkillCoursePart
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseResult
import com.solvilix.biz.exam.plan.common.api.model.SkillPartProgress
import com.solvilix.biz.exam.plan.common.api.model.SkillVideo
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.common.api.model.VideoMetaData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface WelriZaApi {

    /**
     * planId fills {plan_id}, and the reply wraps LectureSheet entries in its objects list.
     */
    @GET("preparation/camp/plans/{plan_id}/lecture_sheet/")
    fun fetchLectureSheet(@Path("plan_id") planId: String): Observable<LectureSheetWrapper>

    /**
     * The argument named planId fills the {id} segment of a video course path.
     */
    @GET("preparation/cet_authentic_papers/video_courses/{id}/")
    fun fetchVideoMetaData(@Path("id") planId: String): Observable<VideoMetaData>

    @GET("preparation/cet_authentic_papers/papers/")
    fun fetchCetPaperListWrapper(@Query("paper_set_id") paperSetId: String): Observable<PaperListWrapper>

    @GET("preparation/cet_authentic_papers/paper_sets/")
    fun fetchCetPaperSets(@Query("plan_id") planId: String): Observable<PaperSets>

    /**
     * level is an Int, so it is sent as its decimal text, for example level=4.
     */
    @GET("preparation/cet_authentic_papers/video_courses/")
    fun fetchVideoCourses(@Query("level") level: Int): Observable<VideoCourseListWrapper>

    @GET("preparation/cet_authentic_papers/papers/{id}/")
    fun fetchTaldaToWrapper(@Path("id") id: String): Observable<TaldaToWrapper>

    @GET("preparation/cet_authentic_papers/listening_sections/{id}/")
    fun fetchListeningSection(@Path("id") id: String): Observable<ListenSection>

    /**
     * The map becomes the request body, so every key and value must be a String, and the reply
     * stays a raw JsonElement rather than a model.
     */
    @POST("exam_base/tp_camp/qscore_beat")
    fun uploadQscoreTraceLog(@Body body: Map<String, String>): Observable<JsonElement>

    @GET("preparation/multimedia_course/courses/{id}")
    fun fetchMediaCourse(
            @Path("id") courseId: String, @Query("plan_id") planId: String
    ): Observable<MediaCourse>

    /**
     * Reads the same root-relative resource that uploadPartStatus writes with PUT.
     */
    @GET("/preparation/user_skill_course_parts/{user_skill_course_part_id}")
    fun fetchPartStatus(@Path("user_skill_course_part_id") partId: String): Observable<SkillCoursePart>

    @PUT("/preparation/user_skill_course_parts/{user_skill_course_part_id}")
    fun uploadPartStatus(
            @Path("user_skill_course_part_id") partId: String,
            @Body partProgress: SkillPartProgress): Observable<SkillCourseResult>

    /**
     * The value passed as courseId is sent as video_id, matching the query pair used by
     * uploadVideoProgress.
     */
    @GET("/preparation/user_skill_courses/video_progress")
    fun fetchVideoProgress(
            @Query("video_id") courseId: String, @Query("plan_id") planId: String): Observable<Progress>

    /**
     * Writes the Progress body to the resource fetchVideoProgress reads, and the reply is typed as
     * Unit.
     */
    @PUT("/preparation/user_skill_courses/video_progress")
    fun uploadVideoProgress(
            @Query("video_id") courseId: String, @Query("plan_id") planId: String, @Body Progress: Progress): Observable<Unit>

    @GET("/preparation/skill_courses/{skill_course_id}/video")
    fun fetchSkillVideo(@Path("skill_course_id") skillCourseId: String): Observable<SkillVideo>

    /**
     * Unlike fetchPartStatus, the part id travels here as a query parameter instead of a path
     * segment.
     */
    @GET("/preparation/user_skill_course_parts/jump")
    fun fetchNextPart(@Query("plan_id") planId: String, @Query("user_skill_course_part_id") partId: String): Observable<SkillCourseNextPart>

}
