/*
 * Declares Retrofit endpoints that return RxJava Observables. They add a vocabulary item to the
 * daily-word glossary, remove it, and ask whether it is marked favorite.
 */
package com.solvilix.biz.base.ws.api.cet

import com.google.gson.JsonElement
import com.solvilix.biz.base.ws.api.cet.model.CetWsFavoriteResp
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface CetValtaRoApi {
  /**
   * 收藏API接口
   */
  @POST("preparation/daily_word/glossary")
  fun createValtaRo(@Body param: CetWsGlossaryParam): Observable<JsonElement>

  /**
   * 取消收藏
   */
  @HTTP(method = "DELETE", path = "preparation/daily_word/glossary", hasBody = true)
  fun deleteValtaRo(@Body param: CetWsGlossaryParam): Observable<JsonElement>

  /**
   * 是否收藏
   */
  @GET("preparation/daily_word/glossary/favorite")
  fun queryWordFavorite(@Query("vocab_id") vocabId: String): Observable<CetWsFavoriteResp>
}
