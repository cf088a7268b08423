/*
 * Wraps the Retrofit API in a process-wide singleton, so callers get plain models instead of
 * envelopes and never build request bodies themselves. getInstance creates the API once from the
 * shared SBClient v3 client. After that, most methods pass straight through to the suspend API
 * calls. fetchMediaToken and getVideos unwrap their envelopes, and the two writes assemble their
 * JSON maps from typed arguments. Any exception from the API, such as an HTTP error, reaches the
 * caller unchanged.
 */
package com.solvilix.school.fenneyes.api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.school.fenneyes.model.Article
import com.solvilix.school.fenneyes.model.ArticleReport
import com.solvilix.school.fenneyes.model.ArticleSentence
import com.solvilix.school.fenneyes.model.OssPostObjectData
import com.solvilix.school.fenneyes.model.Sentence
import com.solvilix.school.fenneyes.model.UserArticle
import com.solvilix.school.fenneyes.model.UserBook
import com.solvilix.school.fenneyes.model.UserSentence
import com.solvilix.school.fenneyes.model.Video
import com.solvilix.school.fenneyes.model.Word
import kotlin.jvm.JvmStatic

/**
 * The private constructor means the only way to get an instance is getInstance, which keeps a
 * single shared API object.
 */
class FenneyesApiService private constructor(private val api: FenneyesApi) {
    suspend fun fetchMediaToken(
        code: String,
        mediaType: String
    ): OssPostObjectData? {
        val wrapper = api.fetchMediaToken(code, mediaType)
        // data can be null, so callers must handle a missing token rather than expect an
        // exception.
        return wrapper.data
    }


    suspend fun getUserBooks(): List<UserBook> {
        return api.getUserBooks()
    }

    suspend fun getArticlesDirectory(bookId: Int): List<Article> {
        return api.getArticlesDirectory(bookId)
    }

    suspend fun getVideos(bookId: Int): List<Video> {
        return api.getVideos(bookId).objects
    }

    suspend fun getUserArticles(bookId: Int): List<UserArticle> {
        return api.getUserArticles(bookId)
    }


    suspend fun getSentences(articleId: Int): List<Sentence> {
        return api.getSentences(articleId)
    }

    suspend fun getWords(articleId: Int): List<Word> {
        return api.getWords(articleId)
    }


    suspend fun getUserSentences(articleId: Int): List<UserSentence> {
        return api.getUserSentences(articleId)
    }

    suspend fun getArticleReport(articleId: Int): ArticleReport {
        return api.getArticleReport(articleId)
    }

    suspend fun getUserArticle(articleId: Int): UserArticle {
        return api.getUserArticle(articleId)
    }

    suspend fun getArticleSentences(articleId: Int): List<ArticleSentence> {
        return api.getArticleSentences(articleId)
    }

    /**
     * For example, (7, 120) sends PUT with article_id=7 in the query and the body
     * {"listening_duration":120}.
     */
    suspend fun updateListeningDuration(articleId: Int, duration: Int) {
        api.updateListeningDuration(articleId, mapOf("listening_duration" to duration))
    }

    suspend fun submitUserSentence(payload: Map<String, @JvmSuppressWildcards Any?>): UserSentence {
        return api.submitUserSentence(payload)
    }

    /**
     * For example, (42, status) posts {"article_id":42,"status":status} and returns the server's
     * updated UserArticle.
     */
    suspend fun updateArticleStatus(articleId: Int, status: String): UserArticle {
        return api.updateArticleStatus(
            mapOf("article_id" to articleId, "status" to status)
        )
    }

    companion object {
        @Volatile
        private var INSTANCE: FenneyesApiService? = null

        @JvmStatic
        fun getInstance(context: Context): FenneyesApiService {
            // Double-checked locking means the first check skips the lock once built. The second
            // check inside synchronized stops two racing threads from both creating a service. The
            // context is used only on the first successful call.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val client = SBClient.getInstanceV3(context).client
                    val api = client.create(FenneyesApi::class.java)
                    FenneyesApiService(api).also { INSTANCE = it }
                }
            }
        }
    }
}
