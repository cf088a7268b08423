/*
 * Wraps the news V3 API in Rx Observables for reminder settings, handbook settings, user words,
 * share configs, progress stats and article logging. Most methods pass their arguments straight
 * through. Two of them build request objects from their arguments, and one replaces errors with a
 * fallback value. Callers get the single lazily built instance from getInstance.
 */
package com.solvilix.news.common.api.service

import apibase.BaseApiService
import com.google.gson.JsonElement
import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel
import com.solvilix.biz.reading.model.api.HandBookSettingsBean
import com.solvilix.news.common.api.KtNewsV3Api
import com.solvilix.news.common.api.req.PostWordTransferArticleReq
import com.solvilix.news.common.model.StatsRes
import com.solvilix.news.common.model.SystemRemindSetting
import com.solvilix.news.common.model.WordsTransferBean
import rx.Observable

class KtNewsV3ApiService private constructor(private val api: com.solvilix.news.common.api.KtNewsV3Api) : BaseApiService() {




    fun deleteSystemRemindSetting(appName: String):Observable<JsonElement>{
        return api.deleteSystemRemindSetting(appName)
    }

    fun fetchHandBookPageSettings(articleId: String,sentenceIdx:Int?): Observable<HandBookSettingsBean> {
        return api.fetchHandBookPageSettings(articleId, sentenceIdx)
    }

    fun fetchNewsCoverUserWord(articleId: String):Observable<WordsTransferBean> {
        return api.fetchNewsCoverUserWord(articleId)
    }

    /**
     * With RxJava's onErrorReturn, any failure becomes a single null StatsRes emission followed by
     * completion. Subscribers therefore never get onError and must handle a null value.
     */
    fun fetchNewsProgressOrDefault(): Observable<StatsRes> {
        return api.fetchNewsProgress().onErrorReturn { e ->
            stubStatsOnError(e)
        }
    }

    /** The words the user met in this article, the same request as fetchNewsCoverUserWord. */
    fun fetchWordsTransfer(articleId: String): Observable<WordsTransferBean> = fetchNewsCoverUserWord(articleId)

    fun fetchShareConfig(articleId: String): Observable<ArticleShareConfigModel> = fetchSentenceShareConfigs(articleId)

    fun fetchArticleExtras(articleId: String): Observable<JsonElement> = api.fetchArticleExtras(articleId)

    fun fetchSentenceShareConfigs(articleId: String): Observable<ArticleShareConfigModel> {
        return api.fetchSentenceShareConfigs(articleId)
    }

    fun fetchSystemRemindSetting(appName: String):Observable<SystemRemindSetting>{
        return api.fetchSystemRemindSetting(appName)
    }

    /**
     * Sends the article id wrapped in the same request type that postRecoArticle takes.
     */
    fun postBilingualViewLog(articleId: String): Observable<JsonElement> {
        return api.postBilingualViewLog(PostWordTransferArticleReq(articleId))
    }

    fun postRecoArticle(req: PostWordTransferArticleReq): Observable<Void> {
        return api.postRecoArticle(req)
    }

    fun updateSystemRemindSetting(appName: String, remindTime: String, remindType: Int):Observable<SystemRemindSetting>{
        // Arguments go into the setting in the order app name, remind time, remind type.
        val setting = SystemRemindSetting(appName, remindTime,remindType)
        return api.updateSystemRemindSetting(setting)
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy mode means the instance is built once under a lock, even if
         * several threads call getInstance at the same time.
         */
        private val ins by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KtNewsV3ApiService(SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(KtNewsV3Api::class.java)) }

        @JvmStatic
        fun getInstance(): KtNewsV3ApiService {
            return ins

        }

        /**
         * Ignores the throwable and always returns null, which becomes the progress value emitted
         * on failure.
         */
        private fun stubStatsOnError(e: Throwable): StatsRes? {
            return null
        }

    }

}
