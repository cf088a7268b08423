/*
 * Lazily builds one CasApiService around a CasApi implementation created by SBClient's version-3
 * client, and forwards UGC switch queries to it as Rx Observables.
 */
package com.solvilix.biz.checkin.api

import android.content.Context
import com.solvilix.base.http.SBClient
import rx.Observable
import apibase.BaseApiService

class CasApiService private constructor(private val api: CasApi) : BaseApiService() {
    companion object {
        private var instance: CasApiService? = null

        /**
         * Synchronized so that concurrent first calls build only one instance. Later calls return
         * the cached service and do not use their context.
         */
        @Synchronized
        fun obtain(context: Context): CasApiService = (instance ?: CasApiService(
            SBClient.getInstanceV3(context).client.create(CasApi::class.java)
        )).also { instance = it }
    }

    fun getUgcSwitch(code: String): Observable<CasApi.UgcSwitch> =
        api.getUgcSwitch(code)
}
