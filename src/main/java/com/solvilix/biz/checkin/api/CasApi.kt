/*
 * Retrofit RxJava request for the UGC publish switch of a code, with Gson response models that are
 * kept.
 */
package com.solvilix.biz.checkin.api

import androidx.annotation.Keep

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

interface CasApi {

    @GET("/cas/ugc_switch")
    fun getUgcSwitch(
        @Query("code") code: String,
    ): Observable<UgcSwitch>

    /**
     * adviseDenyTimePeriod may be null; its start and end times stay as unparsed strings.
     */
    @Keep
    data class UgcSwitch(
        val allowPublish: Boolean,
        val adviseDenyTimePeriod: AdviseDenyTimePeriod?,
    )

    @Keep
    data class AdviseDenyTimePeriod(
        val startTime: String,
        val endTime: String,
    )
}
