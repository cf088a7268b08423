/*
 * Declares the Retrofit endpoints behind the news reading features: article page settings,
 * word-transfer lookups, recommended articles, reading stats, plan banners, share info, renewal
 * popups and reminder alarm settings. Each call returns an RxJava 1 Observable, so no request is
 * sent until something subscribes. Paths that start with a slash resolve from the host root of the
 * base URL. Paths without one are appended to the base URL's own path.
 */
package com.solvilix.news.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.news.common.api.req.PostWordTransferArticleReq
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.common.model.StatsRes
import com.solvilix.news.common.model.SystemRemindSetting
import com.solvilix.news.common.model.WordsTransferBean
import com.solvilix.biz.listen.grammy.model.Page
import com.solvilix.news.home.bean.HomeRemindDialogBean
import com.solvilix.news.readplan.model.RecommendPlanBanner
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit builds the implementation from these annotations. Path values are encoded into the
 * route, and a null Query value, such as a null source, leaves that parameter out of the request.
 */
interface KtNewsV3Api {

    //获取文章个性化定制信息
    @GET("/news/articles/{article_id}/study_diary_config")
    fun fetchHandBookPageSettings(
            @Path("article_id") articleId: String,
            @Query("source")
            source: Int?
    ): Observable<HandBookSettingsBean>

    /**
     * 获取句子查词数据
     */
    @GET("news/words_transfer/cover_user_words")
    fun fetchNewsCoverUserWord(
            @Query("article_id") articleId: String
    ): Observable<WordsTransferBean>


    /**
     * 学习中使用的推荐文章接口
     */
    @GET("news/words_transfer/reco_article")
    fun fetchRecoArticle(
    ): Observable<NewsArticle>

    /**
     * Posts to the same route that fetchRecoArticle reads. The configured converter serializes the
     * request body.
     */
    @POST("news/words_transfer/reco_article")
    fun postRecoArticle(
            @Body body: PostWordTransferArticleReq
    ): Observable<Void>

    @GET("news/userstats/mine")
    fun fetchNewsProgress(): Observable<StatsRes>

    /**
     * This route has no leading slash, so it resolves under the base URL's path. The banners come
     * wrapped in a Page.
     */
    @GET("readstudyplan/banner")
    fun fetchRecommendPlanBanner():Observable<Page<RecommendPlanBanner>>

    /**
     * Reuses PostWordTransferArticleReq as its body and returns the raw JsonElement, leaving
     * parsing of the reply to the caller.
     */
    @POST("/news/bilinguals_viewed_log")
    fun postBilingualViewLog(
            @Body body: PostWordTransferArticleReq
    ): Observable<JsonElement>

    /**
     * The parameter keeps the snake_case name article_id to match the Path placeholder it fills.
     */
    @GET("/news/articles/{article_id}/share_info")
    fun fetchSentenceShareConfigs(@Path("article_id") article_id: String): Observable<ArticleShareConfigModel>

    //获取续订信弹窗
    @GET("/readingoperation/renewal_membership_popup")
    fun fetchRenewInfo(): Observable<HomeRemindDialogBean>

    //续订行为上报
    @POST("/readingoperation/renewal_membership_popup/{popup_id}")
    fun postRenewInfo(@Path("popup_id") popupId: String): Observable<Any>

    //更新小闹钟配置
    @PUT("/phoenix/system_remind_setting")
    fun updateSystemRemindSetting(@Body setting: SystemRemindSetting): Observable<SystemRemindSetting>

    //获取小闹钟配置
    @GET("/phoenix/system_remind_setting")
    fun fetchSystemRemindSetting(@Query("app_name") appName: String): Observable<SystemRemindSetting>

    //删除小闹钟全部配置
    @DELETE("/phoenix/system_remind_setting")
    fun deleteSystemRemindSetting(@Query("app_name") appName: String): Observable<JsonElement>

    /** The article's extra data beside its text (as raw JSON). */
    @GET("/news/articles/{article_id}/extras")
    fun fetchArticleExtras(@Path("article_id") articleId: String): Observable<JsonElement>
}
