/*
 * Keeps a single lazily built instance that creates AccountApi from the V3 SBClient and passes
 * social-account requests straight to it.
 */
package com.solvilix.biz.checkin.api

import android.content.Context

import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient

import rx.Observable

import apibase.BaseApiService

class AccountApiService private constructor(private val api: AccountApi) : BaseApiService() {

    companion object AccountApiServiceFactory {
        private var instance: AccountApiService? = null
        /**
         * Synchronized so that simultaneous first calls build one instance; after that the context
         * argument is ignored.
         */
        @Synchronized
        fun get(context: Context): AccountApiService {
            if (instance == null) {
                instance = AccountApiService(SBClient.getInstanceV3(context).client.create(AccountApi::class.java))
            }
            return instance!!
        }
    }

    @Suppress("unused")
    fun fetchSocials(
        providerId: Int,
    ): Observable<JsonElement> {
        return api.getAccountSocials(providerId)
    }
}
