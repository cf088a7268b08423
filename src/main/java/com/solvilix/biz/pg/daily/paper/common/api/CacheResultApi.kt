package com.solvilix.biz.pg.daily.paper.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.pg.daily.paper.common.api.model.CacheValue

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * 和后端之间用于缓存用户数据的接口，数据以键值对的形式保存
 */
interface CacheResultApi {

    /** 缓存用户数据 */
    @POST("postgraduate/storage")
    fun updateCacheValue(@Body body: Map<String, String>): Observable<JsonElement>

    /** 获取用户数据 */
    @GET("postgraduate/storage")
    fun fetchCacheValue(@Query("key") key: String): Observable<CacheValue>

}
