/*
 * Process-wide singleton that wraps EngineApi. The instance is created lazily under a lock on
 * first access, and requestToken simply forwards the call.
 */
package com.solvilix.biz.listen.learning.se.api

import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import rx.Observable

class EngineApiService private constructor() {
    companion object {
        @JvmStatic
        val instance: EngineApiService
            get() = INSTANCE

        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EngineApiService()
        }
    }

    /**
     * Built once per instance from the application context holder, so the Retrofit client is
     * created once per process.
     */
    private val api: EngineApi = SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(EngineApi::class.java)

    fun requestToken(): Observable<EngineApi.OralEvaluationToken> {
        return api.getToken()
    }
}
