/*
 * Gives reading screens one shared entry point to the ReadV3Api endpoints for articles, books,
 * vocabulary, reviews, levels, stickers and settings. Most methods forward straight to the api.
 * The others build a request body map from their arguments, unwrap a paged wrapper into its list
 * of objects, or replace errors with a fallback value. Every method returns an RxJava 1
 * Observable. The single instance is built lazily, on first access, from the V3 client of
 * SBClient.
 */
package com.solvilix.news.common.api.service

import android.text.TextUtils
import apibase.BaseApiService
import com.google.gson.JsonElement
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes
import com.solvilix.api.vocabularybook.model.VocabularyList
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.biz.reading.model.api.UserLevelInfo
import com.solvilix.biz.listen.grammy.model.UserPermission
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.news.common.api.ReadV3Api
import com.solvilix.news.common.config.ReadingSettings
import com.solvilix.news.common.model.ArticleUserWordRes
import com.solvilix.news.common.model.DailyTaskRes
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.news.common.model.ReadingSettingsReq
import com.solvilix.news.common.model.VocabularyListWordABModel
import com.solvilix.news.common.model.WordQuestionRes
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.readingmodel.api.BookProgressDetailRes
import com.solvilix.news.common.readingmodel.api.LevelsRes
import com.solvilix.news.common.readingmodel.api.MembershipRes
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import rx.Observable

/**
 * The private constructor means callers always go through the shared instance, so every caller
 * uses one api object.
 */
class ReadV3ApiService private constructor(
    private val api: ReadV3Api
) : BaseApiService() {

    /**
     * The page size is fixed at 10 per page. Only the page number comes from the caller.
     */
    fun fetchArticleReviews(id: String?, page: Int): Observable<ArticleReviewsRes> = api.fetchArticleReviews(id, 10, page)

    fun fetchUserReadingSetting(): Observable<ReadingSettings> = api.fetchUserReadingSetting()

    fun fetchVocabularyList(page: Int, limit: Int): Observable<VocabularyList> = api.fetchVocabularyList(page, limit)

    fun fetchVocabularyDetail(vocabId: String?): Observable<VocabularyDetailRes> = api.fetchVocabularyInfo(vocabId)

    fun fetchBookDetails(bookId: String?): Observable<BookDetailResp> = api.fetchBookDetails2(bookId)

    fun fetchBookProgressDetail(bookId: String?): Observable<BookProgressDetailRes> = api.fetchBookProgressDetail(bookId)

    fun fetchDailyTaskStatus(): Observable<DailyTaskRes> = api.fetchDailyTaskStatus()

    fun fetchWordQuestions(vocabId: String?): Observable<WordQuestionRes> = api.fetchWordQuestions(vocabId)

    fun fetchVocabularyListDeleteWordsAB(): Observable<VocabularyListWordABModel> = api.getVocabularyListDeleteWordsAB()

    /**
     * All three values go into one body map under snake_case keys. Null ids are still stored as
     * entries with null values rather than left out.
     */
    fun postReview(articleId: String?, vocabId: String?, isCorrect: Boolean): Observable<JsonElement> {
        val map = HashMap<String, Any?>()
        map["article_id"] = articleId
        map["is_correct"] = isCorrect
        map["vocab_id"] = vocabId
        return api.postReview(map)
    }

    fun postReadingSettings(req: ReadingSettingsReq?) = api.postUserReadingSetting(req)

    fun updateReadingSettings(req: ReadingSettingsReq?): Observable<ReadingSettings> = api.postUserReadingSetting(req)

    /**
     * The id is passed to the api separately, while the article and paragraph ids travel together
     * in the body map.
     */
    fun updateReadPosition(id: String?, articleId: String?, paragraphId: String?): Observable<JsonElement> {
        val map = HashMap<String, String?>()
        map["article_id"] = articleId
        map["paragraph_id"] = paragraphId
        return api.updateReadPosition(id, map)
    }

    fun updateReview(id: String?, content: String?): Observable<JsonElement> {
        val map = HashMap<String, String?>()
        map["content"] = content
        return api.updateReview(id, map)
    }

    /**
     * When levelId is null or empty, TextUtils.isEmpty leaves level_id out of the map. Status is 1
     * for active and 2 otherwise. For example, updateUserLevel(null, false) sends only {status=2}.
     */
    fun updateUserLevel(levelId: String?, isActive: Boolean): Observable<UserLevelInfo> {
        val map = HashMap<String, Any?>()
        if (!TextUtils.isEmpty(levelId)) {
            map["level_id"] = levelId
        }
        map["status"] = if (isActive) 1 else 2
        return api.updateUserLevel(map)
    }

    fun voteReview(objectId: String?): Observable<JsonElement> {
        val map = HashMap<String, String?>()
        map["object_id"] = objectId
        return api.voteReview(map)
    }

    fun writeComment(id: String?, content: String?): Observable<JsonElement> {
        val map = HashMap<String, String?>()
        map["content"] = content
        return api.writeComment(id, map)
    }

    fun addReview(id: String?, content: String?): Observable<JsonElement> {
        val map = HashMap<String, String?>()
        map["content"] = content
        return api.addReview(id, map)
    }

    fun cancelVoteReview(objectId: String?): Observable<JsonElement> {
        val map = HashMap<String, String?>()
        map["object_id"] = objectId
        return api.cancelVoteReview(map)
    }

    fun fetchUserLevel(): Observable<UserLevelInfo> = api.fetchUserLevel()

    fun fetchMembership(): Observable<MembershipRes> {
        // Any error from the request is replaced by a single null emission, so subscribers get
        // onNext(null) instead of onError and must check for null.
        return api.fetchMembership().onErrorResumeNext {
            Observable.just(null)
        }
    }

    /**
     * The ids are joined with commas, and the trailing comma is then removed. For example,
     * ["a","b"] becomes "a,b," and then "a,b".
     */
    fun deleteWords(vocabIds: List<String>): Observable<JsonElement> {
        val ids = buildString {
            vocabIds.forEach { vocabId ->
                append(vocabId)
                append(",")
            }
            deleteCharAt(length - 1)
        }
        return api.deleteWords(ids)
    }

    fun fetchUserArticleWords(id: String?): Observable<ArticleUserWordRes> = api.fetchUserArticleWords(id)

    fun fetchStickers(id: String?): Observable<List<Sticker>> {
        // flatMap unwraps the response into its objects list. Errors are not caught here and reach
        // the subscriber unchanged.
        return api.fetchStickers(id).flatMap {
            Observable.just(it.objects)
        }
    }

    fun fetchImportantRoots(vocabIds: List<String>): Observable<List<VocabWithImportantRoot>> {
        val req = HashMap<String, List<String>>()
        req["vocab_ids"] = vocabIds
        // Unlike fetchStickers, a failed request emits an empty ArrayList, so callers never see
        // onError and cannot tell a failure apart from a result with no roots.
        return api.fetchImportantRoots(req).flatMap {
            Observable.just(it.objects)
        }.onErrorResumeNext(Observable.just(ArrayList()))
    }

    fun fetchUserPermission(id: String?): Observable<UserPermission> = api.fetchUserPermission(id)

    /**
     * The page argument defaults to null and is passed to the api as is.
     */
    fun fetchHandBookPageSettings(articleId: String, page: Int? = null): Observable<HandBookSettingsBean> =
            api.fetchHandBookPageSettings(articleId, page)

    fun fetchMatchedLevels(): Observable<LevelsRes> {
        return api.fetchMatchedLevels()
    }

    companion object {
        @JvmStatic
        val instance: ReadV3ApiService
            get() = INSTANCE

        /**
         * SYNCHRONIZED mode ensures only one client and one service are created, even if several
         * threads touch instance at the same time. The application context must be ready by then.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val api = SBClient.getInstanceV3(AppContextHolder.getContext())
                    .getClient().create(ReadV3Api::class.java)
            ReadV3ApiService(api)
        }
    }
}
