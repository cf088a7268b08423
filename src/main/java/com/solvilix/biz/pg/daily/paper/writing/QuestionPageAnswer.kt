package com.solvilix.biz.pg.daily.paper.writing

import android.util.Log
import paper.writing.util.buildSummaryContents
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode

/**
 * 答题完成后的回调
 * @param trainingNodeId 题目ID
 * @param hasCheckedIds 选择的选项ID列表(待选词ID列表)
 */
internal class QuestionPageAnswer(private val activity: WritingTrainingActivity) :
    (String, String) -> Unit {
    override fun invoke(trainingNodeId: String, hasCheckedIds: String) {
        // A non-blank ID string means options were chosen, so hint practice starts. A blank string
        // takes the no-hint path, which also advances the queue.
        if (hasCheckedIds.isNotBlank()) {
            activity.startHintPractice(trainingNodeId, hasCheckedIds)
            activity.updateProgressBar()
        } else {
            activity.startNoHintPractice(trainingNodeId)
            // startNoHintPractice has already taken the answered node off the queue, so an empty
            // queue here means no sentence is left to ask again.
            if (activity.mLearningCacheManager.isEnabled() && activity.mLearningCacheManager.isLoopStage()) {
                // hint模式,且进入了复习模式，需要在复习目录append summaryNode
                // The loop's own summary of the reviewed sentences, once none is left to ask again.
                if (activity.mLearningQueueManager.isEmpty()) {
                    // 存在句子汇总页需要复习
                    Log.d("WritingTrainingX", "summary: json----> ${activity.mLearningCacheManager.getCacheJson()}")
                    val newContents =
                        buildSummaryContents(
                            activity,
                            activity.mLearningCacheManager.getOriginalIdInfos(),
                            activity.mWritingSection.trains
                        )
                    activity.mLearningQueueManager.offerNode(SummaryNode(summaryList = newContents))
                }
            }
            // The queue advances only on the blank-ID path. The hint path leaves the queue
            // position unchanged.
            activity.mLearningCacheManager.setQueueIds(activity.mLearningQueueManager.getNodeIds())
            activity.updateProgressBar()
        }
        // This runs after either branch when not in hint mode, or when in hint mode during study.
        if (!activity.mLearningCacheManager.isEnabled()
            || activity.mLearningCacheManager.isEnabled() && activity.mLearningCacheManager.isMainStage()
        ) {
            // Summary contents are filled once every node before the summary has been consumed.
            if (activity.mLearningQueueManager.isSummaryNext()) {
                // 学习队列已完成，设置句子汇总页的内容
                Log.d("WritingTrainingX", "summary: json----> ${activity.mLearningCacheManager.getCacheJson()}")
                val newContents =
                    buildSummaryContents(
                        activity,
                        activity.mLearningCacheManager.getOriginalIdInfos(),
                        activity.mWritingSection.trains
                    )
                activity.mLearningQueueManager.setSummaryContents(newContents)
            }
        }
    }
}
