/*
 * Declares the Retrofit endpoints for listening lessons: banners, buttons, module availability,
 * vocabulary, exercise questions and answers, listen and speak training progress, and user
 * settings. Several endpoints come in pairs that hit the same path: an RxJava Observable form and
 * a suspend form whose result type is nullable. Paths with a leading slash resolve from the host
 * root in Retrofit, while those without one are resolved relative to the base URL. Request bodies
 * are small @Keep classes declared inside the interface.
 */
package com.solvilix.biz.listen.learning.common.api

import androidx.annotation.Keep
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions
import com.solvilix.biz.listen.learning.common.model.ExtensiveModule
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import com.solvilix.biz.listen.learning.common.model.Page
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting
import com.solvilix.biz.listen.learning.common.model.UserSetting
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface KtListenApi {
    /**
     * Callers send position, not the ordinal. For example, LISTEN_DO_EXERCISE has ordinal 2 but
     * position 3.
     */
    enum class ButtonType(val position: Int) {
        LISTEN_CAREFULLY(1),
        LISTEN_OFFICIAL_TRANSLATION(2),
        LISTEN_DO_EXERCISE(3)
    }

    /**
     * This is the Observable form of the same GET that fetchAdBanner uses.
     */
    @GET("/meteor/banner")
    fun fetchBanner(
        @Query("position") position: Int,
    ): Observable<AdvBanner?>

    /**
     * This is the suspend form of fetchBanner and may return null.
     */
    @GET("/meteor/banner")
    suspend fun fetchAdBanner(
        @Query("position") position: Int,
    ): AdvBanner?

    @GET("meteor/button")
    suspend fun fetchButton(@Query("position") position: Int): ButtonBean?

    enum class ModuleType(val module: Int) {
        // The module value 1 differs from this constant's ordinal, which is 0.
        LISTEN_CAREFULLY(1),
    }

    /**
     * Retrofit URL-encodes id into the path by default.
     */
    @GET("crescent/lessons/{id}/vocab_explanations")
    fun fetchVocabExplanations(@Path("id") id: String): Observable<ExtensiveApi.VocabExplanations>

    /**
     * Callers pass ModuleType.module here, not the ordinal.
     */
    @GET("meteor/availability")
    fun fetchModule(@Query("module") module: Int): Observable<ExtensiveModule?>

    @GET("crescent/user/lessons/{lesson_id}/words/collected")
    fun fetchNotebookVocabs(@Path("lesson_id") lessonId: String): Observable<Page<LessonVocab>>

    @Keep
    data class LessonVocab(
        val vocabId: String
    )

    /**
     * The body wraps the answer items under a single objects field.
     */
    @Keep
    class PostLessonExerciseAnswersQuest(
        val objects: List<PostLessonExerciseAnswerItem>
    )

    @Keep
    data class PostLessonExerciseAnswerItem(
        val choiceIds: List<String>,
        val question_id: String
    )

    /**
     * accept_types is sent as a plain integer filter.
     */
    @GET("/crescent/lessons/{id}/questions")
    fun fetchLessonExerciseQuestions(
        @Path("id") id: String,
        @Query("accept_types") acceptTypes: Int
    ): Observable<ExtensiveExerciseQuestions>

    /**
     * The return type is Any?, so callers get the response without a typed model.
     */
    @POST("/crescent/lessons/{id}/user_answers")
    suspend fun postLessonExerciseAnswers(
        @Path("id") id: String,
        @Body body: PostLessonExerciseAnswersQuest
    ): Any?

    @GET("/crescent/user/lessons/{id}/listen_training")
    fun fetchExtensiveTrainProcessObservable(
        @Path("id") id: String,
    ): Observable<ExtensiveTrainProgress>

    /**
     * This is the suspend form of fetchExtensiveTrainProcessObservable.
     */
    @GET("/crescent/user/lessons/{id}/listen_training")
    suspend fun fetchExtensiveTrainProcess(
        @Path("id") id: String,
    ): ExtensiveTrainProgress?

    @GET("/planet/user/settings/listen")
    fun fetchUserTrainSettingObservable(): Observable<UserSetting>

    /**
     * This is the suspend form of fetchUserTrainSettingObservable and may return null.
     */
    @GET("/planet/user/settings/listen")
    suspend fun fetchUserTrainSetting(): UserSetting?

    @PUT("/crescent/user/lessons/{id}/listen_training")
    suspend fun uploadUserTrainProcess(
        @Path("id") lessonId: String,
        @Body query: ExtensiveApi.ProcessQuery
    ): ExtensiveTrainProgress?

    @PUT("/planet/user/settings/listen")
    suspend fun uploadUserTrainSetting(@Body us: UserSetting): UserSetting?

    @GET("/crescent/user/lessons/{id}/speak_training")
    fun fetchSpeakTrainProgress(
        @Path("id") id: String,
    ): Observable<ExtensiveSpeakTrainProgress>

    /**
     * This is the suspend form of fetchSpeakTrainProgress.
     */
    @GET("/crescent/user/lessons/{id}/speak_training")
    suspend fun fetchSpeakTrainProgressSync(
        @Path("id") id: String,
    ): ExtensiveSpeakTrainProgress?

    @GET("/planet/user/settings/speak")
    fun fetchUserSpeakSetting(): Observable<SpeakUserSetting>

    /**
     * This is the suspend form of fetchUserSpeakSetting.
     */
    @GET("/planet/user/settings/speak")
    suspend fun fetchUserSpeakSettingSync(): SpeakUserSetting?
}
