/*
 * Handles the training summary page's button: in study mode it opens the review page; otherwise
 * looping practice restarts and the learning pages are reloaded.
 */
package com.solvilix.biz.pg.daily.paper.writing

/**
 * 汇总页按钮的回调
 */
internal class TrainingSummaryPageFinish(private val activity: WritingTrainingActivity) :
    (Boolean) -> Unit {
    override fun invoke(isStudyMode: Boolean) {
        if (isStudyMode) {
            activity.openReviewPage()
        } else {
            activity.startLoopPractice()
            activity.mComponentLearningPage.setPages(activity.mLearningQueueManager.getLearningPages())
        }
    }
}
