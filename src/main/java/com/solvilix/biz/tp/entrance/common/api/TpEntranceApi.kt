/*
 * Retrofit endpoints returning RxJava Observables: one takes no parameters, the other sends a
 * words_code query value.
 */
package com.solvilix.biz.tp.entrance.common.api

import com.solvilix.biz.tp.entrance.common.api.model.TpEntrance
import com.solvilix.biz.tp.entrance.common.api.model.TpEntranceInfoWrapper
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

internal interface TpEntranceApi {

    @GET("tpfoundation/coursehub/user_active_course")
    fun fetchTpEntranceInfo() : Observable<TpEntrance>

    /**
     * The returned wrapper can be reduced to one course by TakeFirstEntranceInfo.
     */
    @GET("tpfoundation/coursehub/user_courses")
    fun fetchAnEntranceInfo(@Query("words_code") wordCode : String) : Observable<TpEntranceInfoWrapper>

}
