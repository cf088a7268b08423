/*
 * Suspend form of CasApi's UGC switch request, reusing its response model.
 */
package com.solvilix.biz.checkin.api

import retrofit2.http.GET
import retrofit2.http.Query

interface CasCoroutinesApi {

    @GET("/cas/ugc_switch")
    suspend fun getUgcSwitch(
        @Query("code") code: String,
    ): CasApi.UgcSwitch
}
