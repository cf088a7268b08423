/*
 * Moves the learning pages forward by one from the translation page; on the last page the tap does
 * nothing.
 */
package com.solvilix.biz.pg.daily.paper.writing

/**
 * 翻译页点击下一页的回调
 */
internal class TranslationPageNext(private val activity: WritingTrainingActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.mComponentLearningPage.isLastPage()) {
            activity.mComponentLearningPage.goToNextPage()
        }
    }
}
