/*
 * Retrofit endpoint that fetches, per plan_id, the paper-download material list as an RxJava
 * Observable of RennoFenData.
 */
package com.solvilix.biz.post.graduate.common.api

import com.solvilix.biz.post.graduate.common.api.model.RennoFenData
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface HomeApi {

    @GET("postgraduate/material/paper_download")
    fun fetchRennoFenList(@Query("plan_id") planId: String): Observable<RennoFenData>
}
