/*
 * Handles share requests for postgraduate writing papers: it formats a process URL, opens a
 * writing screen, or saves review state and launches writing training. shareMiniProgram writes its
 * arguments into ReviewStatusHelper first, because fetchWritingSection and the tracking key read
 * them back. The section request and a cache lookup are zipped. A usable stored learning cache is
 * attached to the section, or else a new one is built from its trains, and the result opens the
 * training activity.
 */
package com.solvilix.biz.pg.daily.paper.export

import android.content.Context
import android.util.Log
import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.pg.daily.paper.common.api.model.CacheValue
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import com.solvilix.biz.pg.daily.paper.writing.Wrt2Activity
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingActivity
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo
import paper.api.CacheService
import paper.api.WritingSectionService
import app.share3.ShareHandler
import app.lorvodex.ReviewStatusHelper
import rx.Observable
import ui.RespErrorHandler
import java.util.Locale

/**
 * 研究生日报试卷服务实现类
 */
class PgLorvoDexServiceImpl : ShareHandler {

    override fun buildUrl(
        taskId: String,
        planId: String,
        trainId: String,
    ): String {
        // The three %s slots are filled in order, so task t1, plan p2 and train x3 give
        // ?task_id=t1&plan_id=p2&train_id=x3, followed by the fixed immersive flag.
        val baseUrl =
                "https://web.learnapp.example/postgraduate/camp/writing/process/?task_id=%s&plan_id=%s&train_id=%s&solvilix_immersive_mode=true";
        val url = baseUrl.format(Locale.US, taskId, planId, trainId);
        return url;
    }

    override fun shareText(
        context: Context,
        planId: String,
        trainId: String,
        exerciseId: String
    ) {
        val intent = Wrt2Activity.createIntent(context, planId, trainId, exerciseId)
        context.startActivity(intent)
    }

    override fun shareMiniProgram(
        context: Context,
        taskId: String,
        articleId: String,
        planId: String,
        trainId: String,
        progress: Int,
        total: Int,
        stage: Int
    ) {
        // Sava review data
        ReviewStatusHelper.setPlanId(context, planId)
        ReviewStatusHelper.setTrainId(context, trainId)
        ReviewStatusHelper.setTaskId(context, taskId)
        ReviewStatusHelper.setArticleId(context, articleId)
        // progress is stored as the article type and total as the part type, which
        // fetchWritingSection later uses as the big-article page.
        ReviewStatusHelper.setArticleType(context, progress)
        ReviewStatusHelper.setPartType(context, total)
        ReviewStatusHelper.setStage(context, stage)
        // Jump to paper
        if (context is BizActivity) {
            // Only a BizActivity gets the loading dialog and navigation; for any other context the
            // call ends after saving the review values.
            context.showLoading()
            val train2 = fetchWritingSection(context, articleId)

            // The key comes from the values just saved, and a failed lookup becomes a blank value
            // so the zip still emits and a fresh cache is built.
            val actions = CacheService.getInstance(context)
                    .getCacheValue(ReviewStatusHelper.getTrackingKey(context))
                    .onErrorResumeNext { onCacheError(it) }

            // Trains are numbered from 1 in list order, so a section with three trains gets
            // progress 1, 2 and 3 before any cache is attached.
            val train = Observable.zip(train2, actions) { train, cacheValue ->
                // 设置 progress
                train.trains.forEachIndexed { index, learningModel ->
                    learningModel.progress = index + 1
                }
                try {
                    if (!cacheValue.value.isNullOrBlank()) {
                        val cache =
                            Model.fromJson(cacheValue.value, LearningCache::class.java)
                        // A cache with an empty queue string or no id entries is treated like none
                        // and falls through to regeneration below.
                        if (cache.currentQueueIds.isNotEmpty() && cache.originalIdsInfo.isNotEmpty()) {
                            // 有缓存且可用
                            Log.d("WritingTrainingX", "从缓存中恢复可用数据: json----> ${cacheValue.value}")
                            return@zip train.withLearningCache(cache)
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged, and control continues to the regeneration
                    // path rather than failing the launch.
                    Log.d("PgLorvoDexCache", "缓存解析失败: ${e.message}")
                }
                // 无缓存或缓存解析错误，只能重新生成一个缓存
                Log.d("WritingTrainingX", "生成第一次缓存: json----> ${cacheValue.value}")
                train.withLearningCache(train.generateLearningCache())
            }

            train.bindUntilDestroy(context)
                    .subscribeResp({
                        context.dismissDialog()
                        context.startActivity(
                            WritingTrainingActivity.newIntent(
                                context,
                                articleId,
                                planId,
                                trainId,
                                it
                            )
                        )
                    }, onFailure = {
                        context.dismissDialog()
                        RespErrorHandler.showError(it)
                    })

        }
    }


    /**
     * Picks the request from saved review state: the default article type loads the small article,
     * otherwise the big article with the saved part type as page and size 2 in the first stage,
     * else 0.
     */
    private fun fetchWritingSection(
        context: Context,
        articleId: String
    ): Observable<WritingSection> {
        val writingSection: Observable<WritingSection>

        if (ReviewStatusHelper.isDefaultArticleType(context)) {
            // 获取小文章试卷
            writingSection = WritingSectionService.getInstance(context).getSmallArticle(articleId = articleId)
        } else {
            // 获取大文章试卷
            val progress = ReviewStatusHelper.getPartType(context)
            if (ReviewStatusHelper.isFirstStage(context)) {
                writingSection = WritingSectionService.getInstance(context).getBigArticle(articleId, page = progress, size = 2)
            } else {
                writingSection = WritingSectionService.getInstance(context).getBigArticle(articleId, page = progress, size = 0)
            }
        }
        return writingSection
    }

    private fun onCacheError(it: Throwable): Observable<CacheValue> {
        Log.d("PgLorvoDexCache", "缓存请求失败: ${it.message}")
        return Observable.just(CacheValue(""))
    }

    /**
     * Sets the cache on the same section instance and returns it, so the zip emits the mutated
     * section.
     */
    private fun WritingSection.withLearningCache(cache: LearningCache): WritingSection {
        this.learningCache = cache
        return this
    }

    /**
     * 根据试卷中含有的所有学习环节生成一个初始缓存
     */
    private fun WritingSection.generateLearningCache(): LearningCache {
        val originalIds = trains.map { OriginalIdInfo(it.id, -1) }
        val currentQueueIds = trains.joinToString(",") { it.id }
        // Each train id starts with -1 in the id list, and the queue is the ids joined by commas
        // plus summary, so trains a and b give a,b,summary; with no trains it is ,summary.
        return LearningCache(originalIdsInfo = originalIds.toMutableList(), currentQueueIds = "${currentQueueIds},summary", 0)
    }

    companion object

}
