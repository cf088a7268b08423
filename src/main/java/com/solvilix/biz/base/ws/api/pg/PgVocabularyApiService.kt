/*
 * Singleton service that sends each postgraduate vocabulary request to one of two Retrofit APIs.
 * Each call takes a PgWsCommon: when newDialog is true the partner API is used, otherwise the
 * older word API, with fields taken from its param. Only the partner lookup is post-processed, so
 * callers get the same PgVocabulary shape from either backend.
 */
package com.solvilix.biz.base.ws.api.pg

import android.content.Context
import android.net.Uri
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary
import com.solvilix.biz.base.ws.api.pg.model.PgWsCommon
import com.solvilix.biz.base.ws.api.pg.model.PgWsParam
import apibase.BaseApiService
import rx.Observable

/**
 * 考研生词本 API
 */
class PgVocabularyApiService private constructor(
    private val vocabularyApi: PgVocabularyApi,
    private val mateVocabApi: PgMateVocabApi
) : BaseApiService() {

    companion object {

        /**
         * Created on the first getInstance call and reused after that.
         */
        private var pgVocabularyApiService: PgVocabularyApiService? = null

        /**
         * Synchronized so that concurrent first calls build only one instance. The context is used
         * only on that first call, and later calls ignore it.
         */
        @Synchronized
        fun getInstance(context: Context): PgVocabularyApiService {
            if (pgVocabularyApiService == null) {
                val vocabularyApi =
                    SBClient.getInstanceV3(context).client.create(PgVocabularyApi::class.java)
                val mateVocabApi =
                    SBClient.getInstanceV3(context).client.create(PgMateVocabApi::class.java)
                pgVocabularyApiService = PgVocabularyApiService(vocabularyApi, mateVocabApi)
            }
            return pgVocabularyApiService!!
        }
    }

    fun fetchPgVocabularyByContent(wsCommon: PgWsCommon): Observable<PgVocabulary> {
        return with(wsCommon.param) {
            if (wsCommon.newDialog) {
                mateVocabApi.fetchPgVocabularyByContent(
                    wordContent,
                    resourceId,
                    resourceType,
                    sentence,
                    uniqueKey
                ).map {
                    // The partner response carries its id in vocabId, so the value is copied into
                    // id, the field read from older-endpoint entries.
                    it.id = it.vocabId
                    // audioName 取音频地址的路径（去掉开头的 /），路径为空时用完整地址
                    val audioName = Uri.parse(it.audioUrl).path?.takeIf { audioName ->
                        audioName.length > 1
                    }?.substring(1)
                    // Example: a path of /a/b.mp3 gives a/b.mp3. A path of just /, or no path at
                    // all, falls back to the full audioUrl.
                    it.audioName = audioName ?: it.audioUrl
                    it
                }
            } else {
                vocabularyApi.fetchPgVocabularyByContent(
                    wordContent,
                    resourceId,
                    resourceType,
                    sentence
                )
            }
        }
    }

    fun createCollection(wsCommon: PgWsCommon): Observable<JsonElement> {
        return with(wsCommon) {
            if (wsCommon.newDialog) {
                mateVocabApi.createCollection(param)
            } else {
                vocabularyApi.createCollection(param)
            }
        }
    }

    fun cancelCollection(wsCommon: PgWsCommon): Observable<JsonElement> {
        return with(wsCommon) {
            // Only wordId is sent. Both branches wrap it in the same single word_id map.
            val wordId = param.wordId
            if (wsCommon.newDialog) {
                mateVocabApi.cancelCollection(mapOf("word_id" to wordId))
            } else {
                vocabularyApi.cancelCollection(mapOf("word_id" to wordId))
            }
        }
    }
}
