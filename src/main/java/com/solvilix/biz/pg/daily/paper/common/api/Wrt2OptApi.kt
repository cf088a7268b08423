/*
 * Declares Retrofit calls that fetch an exercise's step-three practice data and report it learned
 * for a plan.
 */
package com.solvilix.biz.pg.daily.paper.common.api

import com.solvilix.biz.pg.daily.paper.common.api.model.Wrt2Opt

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface Wrt2OptApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/postgraduate/writings/wrt2_opt/{exercise_id}/step_three/practice")
    fun getWritingData(@Path("exercise_id") exerciseId: String): Observable<Wrt2Opt>

    @PUT("/postgraduate/writings/wrt2_opt/{exercise_id}/learned")
    fun updateLearningProgress(@Path("exercise_id") exerciseId: String,
                               @Query("plan_id") planId: String,
                               @Body body: Map<String, Int>): Observable<Unit>

}
