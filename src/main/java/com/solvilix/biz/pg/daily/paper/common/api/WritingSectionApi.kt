package com.solvilix.biz.pg.daily.paper.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.pg.daily.paper.common.api.model.BigArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.SmallArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * 获取写作各阶段数据的接口
 *
 * 写作部分分小文章练习和大文章练习，各练习的流程用step描述。
 */
interface WritingSectionApi {

    /**
     * 获取某一step的大文章练习数据。
     *
     * @param articleId 大文章编号
     * @param partType 用户选择的文章部分
     * @param step 所在step
     */
    @GET("postgraduate/write/big_articles/{article_id}")
    fun fetchBigArticle(
        @Path("article_id") articleId: String,
        @Query("part_type") partType: Int,
        @Query("step") step: Int
    ): Observable<WritingSection>


    /**
     * 获取某一step的小文章练习数据。
     *
     * @param articleId 小文章编号
     * @param step 所在step
     */
    @GET("postgraduate/write/small_articles/{article_id}")
    fun fetchSmallArticle(
        @Path("article_id") articleId: String,
        @Query("step") step: Int
    ): Observable<WritingSection>


    /**
     * 上传小文章练习的进度
     */
    @POST("postgraduate/write/small_articles/progress/step")
    fun updateSmallArticleProgress(
        @Query("plan_id") planId: String,
        @Query("train_id") trainId: String,
        @Body body: SmallArticleProgress
    ): Observable<JsonElement>

    /**
     * 上传大文章练习的进度
     */
    @POST("postgraduate/write/big_articles/progress/step")
    fun updateBigArticleProgress(
        @Query("plan_id") planId: String,
        @Query("train_id") trainId: String,
        @Body body: BigArticleProgress
    ): Observable<JsonElement>

}
