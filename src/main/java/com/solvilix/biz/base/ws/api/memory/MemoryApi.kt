/*
 * Retrofit endpoint that fetches direction text for a knowledge point, with the plan id sent as a
 * query parameter.
 */
package com.solvilix.biz.base.ws.api.memory

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface MemoryApi {
  @GET("memory/politics/knowledge_point/{knowledge_point_id}/direction")
  fun getMemoryContent(
    @Path("knowledge_point_id") kpId: String,
    @Query("plan_id") planId: String,
  ): Observable<MemoryContent>
}
