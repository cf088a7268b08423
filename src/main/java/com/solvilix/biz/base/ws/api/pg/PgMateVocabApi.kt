/*
 * Retrofit calls for the partner word endpoints, returning RxJava Observables: look up a word by
 * its text and context, and save or unsave it in the user glossary.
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

interface PgMateVocabApi {

    /**
     * A leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL.
     */
    @GET("/postgraduate/partner/words")
    fun fetchPgVocabularyByContent(
        @Query("word") word: String,
        @Query("resource_id") resourceId: String,
        @Query("resource_type") resourceType: Int,
        @Query("sentence") sentence: String,
        @Query("unique_key") uniqueKey: Long
    ): Observable<PgVocabulary>

    /**
     * Retrofit's plain DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody is used to send the id map.
     */
    @HTTP(method = "DELETE", path = "postgraduate/partner/user_glossary", hasBody = true)
    fun cancelCollection(@Body ids: Map<String, String>): Observable<JsonElement>

    @POST("postgraduate/partner/user_glossary")
    fun createCollection(@Body param: PgWsParam): Observable<JsonElement>

}
