package com.solvilix.news.common.api

import com.google.gson.JsonElement
import retrofit2.http.DELETE
import retrofit2.http.Query

/**
 * The reading endpoints of the v3 API as suspend calls: deleting words from the words collection.
 */
interface KtCoRoutineReadV3Api {
    @DELETE("/wordscollection/words")
    suspend fun deleteWords(@Query("vocab_ids") vocabIds: String): JsonElement
}
