/*
 * Wraps the reading service interface created by SBClient's v3 client. It turns Kotlin lists and
 * flags into the plain strings and integers that the endpoints take, and returns the Rx
 * Observables unchanged. Id lists are joined into comma-separated strings. Booleans are sent as 1
 * for true and 2 for false rather than 0 and 1. One shared instance is built lazily on first
 * access from the application context, and the private constructor keeps callers on that instance.
 */
package com.solvilix.biz.reading.api.service

import com.google.gson.JsonElement
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.reading.api.KtBizReadingApi
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.api.vocabularybook.model.ExistListRes
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.biz.listen.grammy.model.Page
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean
import rx.Observable

class KtBizReadingApiService private constructor(private val api: KtBizReadingApi) {
    /**
     * Every position is followed by a comma, so the list a, b is sent as "a,b," with the trailing
     * comma kept; an empty list sends an empty string.
     */
    fun fetchDiversionConfigs(listPositions: List<String>): Observable<Page<DiversionConfig>> {
        val builder = StringBuilder()
        for (listPosition in listPositions) {
            builder.append(listPosition)
            builder.append(",")
        }
        return api.fetchDiversionConfigs(builder.toString())
    }

    fun fetchHandBookPageSettings(articleId: String, type: Int?): Observable<HandBookSettingsBean> {
        return api.fetchHandBookPageSettings(articleId, type)
    }

    fun fetchPreviewNewWordInfo(
        articleId: String,
        isPreview: Boolean
    ): Observable<PreviewNewsWordsInfoBean> {
        // isPreview true is sent as 1 and false as 2.
        return api.fetchPreviewNewWordInfo(articleId, if (isPreview) 1 else 2)
    }

    fun fetchSentenceShareConfigs(
        bookId: String,
        articleId: String
    ): Observable<ArticleShareConfigModel> {
        // Forwards articleId before bookId, the reverse of this method's parameter order.
        return api.fetchSentenceShareConfigs(articleId, bookId)
    }

    /**
     * JvmOverloads gives Java callers a one-argument form with checkCoreWord false.
     */
    @JvmOverloads
    fun fetchWordsLevel(
        vocabIds: List<String>,
        checkCoreWord: Boolean = false
    ): Observable<Page<CheckCoreWordResItem>> {
        val builder = StringBuilder()
        for (vocabId in vocabIds) {
            builder.append(vocabId)
            builder.append(",")
        }
        return api.fetchWordsLevel(builder.toString(), checkCoreWord)
    }

    /**
     * @param articleId 服务端需要的文章id || null
     */
    @JvmOverloads
    fun wordsCheck(
        vocabIds: List<String?>,
        articleId: String? = null,
        type: Int? = 0
    ): Observable<ExistListRes> {
        val builder = StringBuilder()
        if (!vocabIds.isEmpty()) {
            for (vocabId in vocabIds) {
                builder.append(vocabId)
                builder.append(",")
            }
        }

        // articleId and type are passed as given, including null; the ids arrive with a trailing
        // comma, so the list a, b becomes "a,b,".
        return api.wordsCheck(builder.toString(), articleId, type)
    }

    fun deleteWords(vocabIds: List<String?>): Observable<JsonElement> {
        val builder = StringBuilder()
        for (vocabId in vocabIds) {
            builder.append(vocabId)
            builder.append(",")
        }
        // Drops the trailing comma the loop leaves, so the list a, b is sent as "a,b", unlike the
        // other joins in this class; the list is expected to hold at least one id.
        builder.deleteCharAt(builder.length - 1)
        return api.deleteWords(builder.toString())
    }

    fun postAddNewWords(
        articleId: String,
        savedLearningWordsNum: Int,
        isEnd: Boolean,
        vocabIds: List<String>
    ): Observable<JsonElement> {
        // isEnd is encoded as 1 for true and 2 for false inside the request body, next to the
        // saved word count and the raw id list.
        return api.postAddNewWords(
            KtBizReadingApi.NewWordsReq(
                articleId = articleId,
                isEnd = if (isEnd) 1 else 2,
                savedLearningWordsNum = savedLearningWordsNum,
                vocabIds = vocabIds
            )
        )
    }

    /**
     * 上报预览界面结果用户行为
     * @param isCancel 为 true 时上报 cancel, 否则上报 confirm
     */
    fun postPreviewCloseAction(
        articleId: String,
        isCancel: Boolean,
        saveWords: Boolean
    ): Observable<JsonElement> {
        // saveWords uses the same 1 and 2 encoding, and isCancel picks the type string cancel or
        // confirm.
        return api.postPreviewCloseAction(
            KtBizReadingApi.PreviewCloseActionReq(
                type = if (isCancel) "cancel" else "confirm",
                articleId = articleId,
                saveWords = if (saveWords) 1 else 2
            )
        )
    }

    /** forceBlacklist and notify are sent as 1 for true and 2 for false. */
    fun updateArticle(articleId: String, forceBlacklist: Boolean, notify: Boolean): Observable<JsonElement> =
        api.updateArticle(articleId, if (forceBlacklist) 1 else 2, if (notify) 1 else 2)

    /** The reported article ids are sent comma-separated. */
    fun reportArticles(articleId: String, type: Int, notify: Boolean, articleIds: List<String>): Observable<JsonElement> =
        api.reportArticles(articleId, type, if (notify) 1 else 2, articleIds.joinToString(","))

    fun fetchArticleShareConfig(rewardId: String, screenType: String): Observable<ArticleShareConfigModel> =
        api.fetchArticleShareConfig(rewardId, screenType)

    fun fetchHighlights(articleId: String, type: Int, all: Boolean, words: List<String>): Observable<JsonElement> =
        api.fetchHighlights(articleId, type, if (all) 1 else 0, words.joinToString(","))

    fun setArticleRead(articleId: String, read: Boolean, notify: Boolean): Observable<JsonElement> =
        api.setArticleRead(articleId, if (read) 1 else 0, if (notify) 1 else 0)

    /** The article's new words before reading; the same request as fetchPreviewNewWordInfo. */
    fun fetchPreviewWords(articleId: String, isPreview: Boolean): Observable<PreviewNewsWordsInfoBean> =
        fetchPreviewNewWordInfo(articleId, isPreview)

    companion object {
        /**
         * lazy in its default mode builds the service once, synchronized across threads, on the
         * first read of instance.
         */
        @JvmStatic
        val instance: KtBizReadingApiService by lazy {
            KtBizReadingApiService(
                SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(KtBizReadingApi::class.java)
            )
        }
    }
}
