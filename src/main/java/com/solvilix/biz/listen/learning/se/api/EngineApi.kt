/*
 * Retrofit interface that fetches the credentials and token for oral evaluation; scoreCoefficient
 * defaults to 1.0f when built in Kotlin without it.
 */
package com.solvilix.biz.listen.learning.se.api

import androidx.annotation.Keep
import com.google.gson.stream.ChunkString
import retrofit2.http.GET
import rx.Observable

interface EngineApi {
    @GET("/school/teenager/listening/oral-authorization")
    fun getToken(): Observable<OralEvaluationToken>

    @Keep
    data class Token(val data: ChunkString?)

    @Keep
    data class OralEvaluationToken(
        val appId: Int,
        val secretId: String,
        val secretKey: String,
        val token: String,
        val scoreCoefficient: Float = 1.0f,
    )
}
