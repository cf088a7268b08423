package com.solvilix.biz.reading.api

import com.solvilix.biz.common.model.MediaTokenWrapper
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The reading service's suspend endpoints: the media token of a book's audio or video.
 */
interface KtBizReadingCoRoutineApi {
    @GET("/media/token")
    suspend fun fetchToken(@Query("code") mediaId: String, @Query("media_type") mediaType: String): MediaTokenWrapper?
}
