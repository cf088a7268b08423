/*
 * Advances the thinking page to the next learning page; on the last page the tap does nothing.
 */
package com.solvilix.biz.pg.daily.paper.writing

/**
 * 思考页点击下一页的回调
 */
internal class ThinkingPageNext(private val activity: WritingTrainingActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.mComponentLearningPage.isLastPage()) {
            activity.mComponentLearningPage.goToNextPage()
        }
    }
}
