/*
 * Declares the Retrofit endpoints for article settings, previewing new words, checking collected
 * words and reporting articles. Each returns an RxJava 1 Observable that makes its request when
 * subscribed. Path parameters put the article or reward id into the URL, Query parameters are
 * appended to it, and the two Keep data classes are sent as request bodies by the client's
 * converter. Calls that only report success return a raw JsonElement.
 */
package com.solvilix.biz.reading.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.solvilix.api.vocabularybook.model.ExistListRes
import com.solvilix.biz.listen.grammy.model.Page
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * The reading service's endpoints that KtBizReadingApiService calls (v3 API). Word lists go to the
 * words collection, article settings to the article's own paths.
 */
interface KtBizReadingApi {
    @GET("/readingoperation/diversion_configs")
    fun fetchDiversionConfigs(@Query("list_positions") listPositions: String): Observable<Page<DiversionConfig>>

    /**
     * When type is null, Retrofit leaves it out of the query, so the server receives no type
     * parameter at all.
     */
    @GET("/news/articles/{article_id}/study_diary_config")
    fun fetchHandBookPageSettings(@Path("article_id") articleId: String, @Query("type") type: Int?): Observable<HandBookSettingsBean>

    @GET("/news/articles/{article_id}/preview_new_words")
    fun fetchPreviewNewWordInfo(@Path("article_id") articleId: String, @Query("is_preview") isPreview: Int): Observable<PreviewNewsWordsInfoBean>

    @GET("/news/articles/{article_id}/share_info")
    fun fetchSentenceShareConfigs(@Path("article_id") articleId: String, @Query("book_id") bookId: String): Observable<ArticleShareConfigModel>

    /**
     * vocabIds is sent as one query value, unsplit here; checkCoreWord goes out as true or false.
     */
    @GET("/wordscollection/words_level")
    fun fetchWordsLevel(@Query("vocab_ids") vocabIds: String, @Query("check_core_word") checkCoreWord: Boolean): Observable<Page<CheckCoreWordResItem>>

    /**
     * A null articleId or type is left out of the URL, so the same check can run with or without
     * an article.
     */
    @GET("/wordscollection/words_check")
    fun wordsCheck(@Query("vocab_ids") vocabIds: String, @Query("article_id") articleId: String?, @Query("type") type: Int?): Observable<ExistListRes>

    /**
     * The ids travel in the query of the DELETE; no body is sent.
     */
    @DELETE("/wordscollection/words")
    fun deleteWords(@Query("vocab_ids") vocabIds: String): Observable<JsonElement>

    /**
     * The body is a NewWordsReq, whose property names become the keys the converter writes.
     */
    @POST("/news/preview_new_words")
    fun postAddNewWords(@Body req: NewWordsReq): Observable<JsonElement>

    @POST("/news/preview_new_words/close")
    fun postPreviewCloseAction(@Body req: PreviewCloseActionReq): Observable<JsonElement>

    /**
     * Keep stops code shrinking from renaming these properties, whose names the converter writes
     * as the body's keys.
     */
    @Keep
    data class NewWordsReq(
        val articleId: String,
        val isEnd: Int,
        val savedLearningWordsNum: Int,
        val vocabIds: List<String>
    )

    @Keep
    data class PreviewCloseActionReq(
        val type: String,
        val articleId: String,
        val saveWords: Int
    )

    /**
     * A PUT with no body, so the change rests only on the article id and the two query flags.
     */
    @retrofit2.http.PUT("/news/articles/{article_id}")
    fun updateArticle(@Path("article_id") articleId: String, @Query("force_blacklist") forceBlacklist: Int, @Query("notify") notify: Int): Observable<JsonElement>

    /**
     * article_ids is a single query string sent alongside the article id in the path.
     */
    @POST("/news/articles/{article_id}/reports")
    fun reportArticles(@Path("article_id") articleId: String, @Query("type") type: Int, @Query("notify") notify: Int, @Query("article_ids") articleIds: String): Observable<JsonElement>

    @GET("/news/share_configs/{reward_id}")
    fun fetchArticleShareConfig(@Path("reward_id") rewardId: String, @Query("screen_type") screenType: String): Observable<ArticleShareConfigModel>

    /** The article's highlighted words (the words given, type and whether all of them). */
    @GET("/news/articles/{article_id}/highlights")
    fun fetchHighlights(@Path("article_id") articleId: String, @Query("type") type: Int, @Query("all") all: Int, @Query("words") words: String): Observable<JsonElement>

    /** Marks the article read (or unread) for the user. */
    @retrofit2.http.PUT("/news/articles/{article_id}/read")
    fun setArticleRead(@Path("article_id") articleId: String, @Query("is_read") read: Int, @Query("notify") notify: Int): Observable<JsonElement>
}
