/*
 * Keeps a single lazily built instance of CasCoroutinesApi, created from the V3 SBClient, and
 * exposes the switch result as a Flow.
 */
package com.solvilix.biz.checkin.api

import android.content.Context

import com.solvilix.base.http.SBClient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import apibase.BaseApiService

class CasCoroutinesApiService private constructor(private val api: CasCoroutinesApi) :
  BaseApiService() {

  companion object CasCoroutinesApiServiceFactory {
    private var instance: CasCoroutinesApiService? = null

    /**
     * Synchronized lazy creation; only the first call uses the context.
     */
    @Synchronized
    fun get(context: Context): CasCoroutinesApiService {
      if (instance == null) {
        val sbClient = SBClient.getInstanceV3(context)
        val api = sbClient.client.create(CasCoroutinesApi::class.java)
        instance = CasCoroutinesApiService(api)
      }
      return instance!!
    }
  }

  /**
   * The returned flow is cold: each collection sends a new request and emits one value, and
   * request errors go to the collector.
   */
  suspend fun getUgcSwitch(code: String): Flow<CasApi.UgcSwitch> {
    return flow { emit(api.getUgcSwitch(code)) }
  }
}
