/*
 * Moves the question pager forward one page; once the pager reaches its last page or the learning
 * queue empties, it rebuilds the pages from the queue instead.
 */
package com.solvilix.biz.pg.daily.paper.writing

/**
 * 题目页进入下一页的回调
 */
internal class QuestionPageNext(private val activity: WritingTrainingActivity) : () -> Unit {
    override fun invoke() {
        // 继续下一页
        if (!activity.mComponentLearningPage.isLastPage() && !activity.mLearningQueueManager.isEmpty()) {
            activity.mComponentLearningPage.goToNextPage()
        } else {
            // 否则显示队列的当前页
            activity.mComponentLearningPage.setPages(activity.mLearningQueueManager.getLearningPages())
        }
    }
}
