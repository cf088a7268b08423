/*
 * Loads big and small articles page by page and uploads their progress objects for a plan and
 * training id, all through one shared API object created on the first getInstance call.
 */
package paper.api

import android.content.Context
import apibase.BaseApiService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.pg.daily.paper.common.api.WritingSectionApi
import com.solvilix.biz.pg.daily.paper.common.api.model.BigArticleProgress
import com.solvilix.biz.pg.daily.paper.common.api.model.SmallArticleProgress

class WritingSectionService private constructor(private val api: WritingSectionApi) : BaseApiService() {

    /**
     * Page and size go straight to the API, and no bounds are checked here.
     */
    fun getBigArticle(articleId: String, page: Int, size: Int) =
            api.fetchBigArticle(articleId, page, size)

    /**
     * Callers that omit page get page 2, so getSmallArticle(id) calls fetchSmallArticle(id, 2).
     */
    fun getSmallArticle(articleId: String, page: Int = 2) = api.fetchSmallArticle(articleId, page)

    fun updateBigArticleProgress(planId: String, trainId: String, bigArticleProgress: BigArticleProgress) =
            api.updateBigArticleProgress(planId, trainId, bigArticleProgress)

    fun updateSmallArticleProgress(planId: String, trainId: String, smallArticleProgress: SmallArticleProgress) =
            api.updateSmallArticleProgress(planId, trainId, smallArticleProgress)

    companion object {
        private var instance: WritingSectionService? = null

        // The lock keeps concurrent first calls to one instance, and later contexts are ignored.
        @Synchronized
        fun getInstance(context: Context): WritingSectionService {
            if (null == instance) {
                val api = SBClient.getInstanceV3(context).client.create(WritingSectionApi::class.java)
                instance = WritingSectionService(api)
            }
            return instance as WritingSectionService
        }
    }
}
