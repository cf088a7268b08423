/*
 * Gives the listening module one shared object for its HTTP endpoints. Every call goes to a
 * KtListenApi proxy, which the client of the V3 SBClient instance creates from the application
 * context. Each method only delegates, with no caching, retries or mapping, so each result is
 * exactly what the interface returns: a suspend value or an RxJava Observable. Callers reach the
 * object through getInstance, which builds it lazily on first use.
 */
package com.solvilix.biz.listen.learning.common.api.service

import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import com.solvilix.biz.listen.learning.common.model.ExtensiveExerciseQuestions
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import com.solvilix.biz.listen.learning.common.model.Page
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting
import com.solvilix.biz.listen.learning.common.model.UserSetting
import rx.Observable
import kotlin.LazyThreadSafetyMode

/**
 * The protected constructor keeps outside code on getInstance, while subclasses may still override
 * the open lesson-question and vocab-explanation calls.
 */
open class KtListenApiService protected constructor() {

    /**
     * Created during construction, so the first getInstance call also builds the API proxy.
     */
    private val api: KtListenApi =
        SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(KtListenApi::class.java)

    companion object {
        // SYNCHRONIZED lazy initialisation makes concurrent first calls still produce exactly one
        // instance.
        private val INSTANCE: KtListenApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KtListenApiService()
        }

        // JvmStatic lets Java callers write KtListenApiService.getInstance() instead of going
        // through Companion.
        @JvmStatic
        fun getInstance(): KtListenApiService {
            return INSTANCE
        }
    }

    suspend fun fetchAdBanner(type: Int): AdvBanner? {
        return api.fetchAdBanner(type)
    }

    fun fetchBanner(type: Int): Observable<AdvBanner?> {
        return api.fetchBanner(type)
    }

    /**
     * Only the enum's position value goes into the request, so callers pass a typed ButtonType
     * rather than a raw number.
     */
    suspend fun fetchButton(buttonType: KtListenApi.ButtonType): ButtonBean? {
        return api.fetchButton(buttonType.position)
    }

    suspend fun fetchExtensiveTrainProcess(lessonId: String): ExtensiveTrainProgress? {
        return api.fetchExtensiveTrainProcess(lessonId)
    }

    /**
     * Same request as the suspend version above, offered as an Observable for RxJava callers.
     */
    fun fetchExtensiveTrainProcessObservable(lessonId: String): Observable<ExtensiveTrainProgress> {
        return api.fetchExtensiveTrainProcessObservable(lessonId)
    }

    open fun fetchLessonExerciseQuestions(
        id: String,
        type: Int
    ): Observable<ExtensiveExerciseQuestions> {
        return api.fetchLessonExerciseQuestions(id, type)
    }

    fun fetchNotebookVocabs(lessonId: String): Observable<Page<KtListenApi.LessonVocab>> {
        return api.fetchNotebookVocabs(lessonId)
    }

    suspend fun fetchUserSpeakSettingSync(): SpeakUserSetting? {
        return api.fetchUserSpeakSettingSync()
    }

    suspend fun fetchSpeakTrainProgressSync(lessonId: String): ExtensiveSpeakTrainProgress? {
        return api.fetchSpeakTrainProgressSync(lessonId)
    }

    suspend fun fetchUserTrainSetting(): UserSetting? {
        return api.fetchUserTrainSetting()
    }

    fun fetchUserTrainSettingObservable(): Observable<UserSetting> {
        return api.fetchUserTrainSettingObservable()
    }

    open fun fetchVocabExplanations(id: String): Observable<ExtensiveApi.VocabExplanations> {
        return api.fetchVocabExplanations(id)
    }

    /**
     * The response body is typed as Any, so callers get no structured result from posting answers.
     */
    suspend fun postLessonExerciseAnswers(
        lessonId: String,
        answerParams: KtListenApi.PostLessonExerciseAnswersQuest
    ): Any? {
        return api.postLessonExerciseAnswers(lessonId, answerParams)
    }

    /**
     * Uploads the process query and returns the progress the server reports back.
     */
    suspend fun uploadUserTrainProcess(
        lessonId: String,
        query: ExtensiveApi.ProcessQuery
    ): ExtensiveTrainProgress? {
        return api.uploadUserTrainProcess(lessonId, query)
    }

    suspend fun uploadUserTrainSetting(settings: UserSetting): UserSetting? {
        return api.uploadUserTrainSetting(settings)
    }
}
