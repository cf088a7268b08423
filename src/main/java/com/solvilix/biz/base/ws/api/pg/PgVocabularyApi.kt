/*
 * Retrofit calls for the postgraduate word endpoints: fetch a word's entry by id, or by its text
 * plus the sentence it came from, and add or remove it from favorites. Unlike the partner API, the
 * lookup sends no unique key, and the service returns its results unchanged.
 */
package com.solvilix.biz.base.ws.api.pg

import com.google.gson.JsonElement
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary
import com.solvilix.biz.base.ws.api.pg.model.PgWsParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface PgVocabularyApi {

    /**
     * Looks up by word id, while vocab_by_word below takes the raw word text and its sentence.
     */
    @GET("postgraduate/word/vocab")
    fun fetchPgVocabularyById(
        @Query("word_id") wordId: String,
        @Query("resource_id") resourceId: String,
        @Query("resource_type") resourceType: Int
    ): Observable<PgVocabulary>

    @GET("postgraduate/word/vocab_by_word")
    fun fetchPgVocabularyByContent(
        @Query("word") word: String,
        @Query("resource_id") resourceId: String,
        @Query("resource_type") resourceType: Int,
        @Query("sentence") sentence: String
    ): Observable<PgVocabulary>

    /**
     * The body is the single-entry word_id map built by the service.
     */
    @HTTP(method = "DELETE", path = "postgraduate/word/favorite", hasBody = true)
    fun cancelCollection(@Body ids: Map<String, String>): Observable<JsonElement>

    /**
     * Sends the whole PgWsParam as the body, the same object the partner glossary POST takes.
     */
    @POST("postgraduate/word/favorite")
    fun createCollection(@Body param: PgWsParam): Observable<JsonElement>

}
