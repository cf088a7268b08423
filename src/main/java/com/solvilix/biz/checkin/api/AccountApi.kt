/*
 * Retrofit endpoint fetching social accounts for a provider id, returned as an RxJava Observable
 * of raw JSON.
 */
package com.solvilix.biz.checkin.api

import com.google.gson.JsonElement

import retrofit2.http.GET
import retrofit2.http.Path

import rx.Observable

interface AccountApi {

    @GET("/bayuser/usersocials/{provider_id}")
    fun getAccountSocials(
        @Path("provider_id") providerId: Int
    ): Observable<JsonElement>
}
