/*
 * Exposes one suspend call that deletes a batch of words through the V3 read API. A single
 * instance is built lazily from the shared V3 client on first use and handed out by getInstance.
 * deleteWords joins the word list into one comma-separated string before delegating.
 */
package com.solvilix.news.common.api.service

import apibase.BaseApiService
import com.google.gson.JsonElement
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient

class KtCoRoutineReadV3ApiService   private constructor(private val api:com.solvilix.news.common.api.KtCoRoutineReadV3Api) : BaseApiService() {

    companion object {

        /**
         * Created once, on the first getInstance call, from the application context held by
         * AppContextHolder.
         */
        private val ins by lazy {
            val instance =
                SBClient.getInstanceV3(AppContextHolder.getContext()).getClient()
                    .create(com.solvilix.news.common.api.KtCoRoutineReadV3Api::class.java)
            KtCoRoutineReadV3ApiService(instance)

        }

        @JvmStatic
        fun getInstance(): com.solvilix.news.common.api.service.KtCoRoutineReadV3ApiService = ins



    }

    /**
     * Words must be non-empty, because cutting the trailing comma needs at least one character in
     * the builder.
     */
    suspend fun deleteWords(words: List<String>): JsonElement {
        val sb = StringBuilder()
        // For [apple, pear] the builder holds "apple,pear,", and after the last comma is cut the
        // API receives "apple,pear".
        words.forEach { word ->
            sb.append(word).append(",")
        }
        //cut the last comma
        sb.deleteCharAt(sb.length - 1)

        return api.deleteWords(sb.toString())
    }



}
