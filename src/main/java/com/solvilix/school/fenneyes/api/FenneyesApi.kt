/*
 * Declares the Retrofit endpoints for books, article directories, videos, sentences, words,
 * per-user progress, reports, score rules and a media upload token. Every method is a suspend
 * function returning the body type, so Retrofit throws on a non-2xx response instead of returning
 * an error value. Reads pick a book or article by query or path parameter. Writes take a JSON body
 * that FenneyesApiService assembles.
 */
package com.solvilix.school.fenneyes.api

import com.solvilix.school.fenneyes.model.Article
import com.solvilix.school.fenneyes.model.ArticleReport
import com.solvilix.school.fenneyes.model.ArticleSentence
import com.solvilix.school.fenneyes.model.OssPostObjectWrapper
import com.solvilix.school.fenneyes.model.ScoreRule
import com.solvilix.school.fenneyes.model.Sentence
import com.solvilix.school.fenneyes.model.UserArticle
import com.solvilix.school.fenneyes.model.UserBook
import com.solvilix.school.fenneyes.model.UserSentence
import com.solvilix.school.fenneyes.model.VideosResponse
import com.solvilix.school.fenneyes.model.Word
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FenneyesApi {
    @GET("/fenneyes/user_books")
    suspend fun getUserBooks(): List<UserBook>

    @GET("/fenneyes/articles_directory")
    suspend fun getArticlesDirectory(@Query("book_id") bookId: Int): List<Article>

    /**
     * The response is an envelope; FenneyesApiService returns only its objects list.
     */
    @GET("/fenneyes/videos")
    suspend fun getVideos(@Query("book_id") bookId: Int): VideosResponse

    @GET("/fenneyes/user_articles")
    suspend fun getUserArticles(@Query("book_id") bookId: Int): List<UserArticle>


    @GET("/fenneyes/sentences")
    suspend fun getSentences(@Query("article_id") articleId: Int): List<Sentence>

    @GET("/fenneyes/words")
    suspend fun getWords(@Query("article_id") articleId: Int): List<Word>


    @GET("/fenneyes/user_words")
    suspend fun getUserWords(@Query("article_id") articleId: Int): List<Any>

    @GET("/fenneyes/user_sentences")
    suspend fun getUserSentences(@Query("article_id") articleId: Int): List<UserSentence>

    /**
     * The article id goes in the path here, but in the query for getUserArticle, though both
     * address one user article.
     */
    @GET("/fenneyes/user_article/{articleId}/report")
    suspend fun getArticleReport(@Path("articleId") articleId: Int): ArticleReport

    @GET("/fenneyes/user_article")
    suspend fun getUserArticle(@Query("article_id") articleId: Int): UserArticle

    /**
     * This path sits outside the /fenneyes prefix, and its result is a wrapper whose data field
     * the service unwraps.
     */
    @GET("/media/wechatapp/token")
    suspend fun fetchMediaToken(
        @Query("code") code: String,
        @Query("media_type") mediaType: String
    ): OssPostObjectWrapper

    @GET("/fenneyes/score_rule")
    suspend fun getScoreRules(): List<ScoreRule>

    @GET("/fenneyes/article/{articleId}/sentences")
    suspend fun getArticleSentences(@Path("articleId") articleId: Int): List<ArticleSentence>


    /**
     * The PUT has no response body to parse; the service fills the map with the single key
     * listening_duration.
     */
    @PUT("/fenneyes/user_article")
    suspend fun updateListeningDuration(
        @Query("article_id") articleId: Int,
        @Body body: Map<String, Int>
    )


    @POST("/fenneyes/user_sentences")
    suspend fun submitUserSentence(@Body body: Map<String, @JvmSuppressWildcards Any?>): UserSentence

    /**
     * Posting article_id and status returns the updated UserArticle, so callers can refresh
     * progress without another GET.
     */
    @POST("/fenneyes/user_articles")
    suspend fun updateArticleStatus(@Body body: Map<String, @JvmSuppressWildcards Any?>): UserArticle
}
