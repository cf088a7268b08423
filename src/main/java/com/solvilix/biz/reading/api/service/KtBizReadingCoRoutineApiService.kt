/*
 * Exposes a coroutine form of the reading API: a suspend call that fetches a media token by id and
 * type and returns it as received, possibly null. Like the Rx service, it keeps one instance,
 * created lazily from SBClient's v3 client.
 */
package com.solvilix.biz.reading.api.service

import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.common.model.MediaTokenWrapper
import com.solvilix.biz.reading.api.KtBizReadingCoRoutineApi

class KtBizReadingCoRoutineApiService private constructor(private val api: KtBizReadingCoRoutineApi) {

    suspend fun fetchToken(mediaId: String, mediaType: String): MediaTokenWrapper? {
        return api.fetchToken(mediaId, mediaType)
    }

    companion object {
        @JvmStatic
        val instance: KtBizReadingCoRoutineApiService by lazy {
            KtBizReadingCoRoutineApiService(
                SBClient.getInstanceV3(AppContextHolder.getContext())
                    .client
                    .create(KtBizReadingCoRoutineApi::class.java)
            )
        }
    }
}
