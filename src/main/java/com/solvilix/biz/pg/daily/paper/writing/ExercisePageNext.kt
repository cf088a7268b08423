package com.solvilix.biz.pg.daily.paper.writing

/**
 * Next action for an exercise page: goes to the next page, or on the last page sets the learning
 * pages again.
 */
internal class ExercisePageNext(
        private val activity: Wrt2Activity
) : () -> Unit {
    override fun invoke() {
        if (!activity.componentLearningPage.isLastPage()) {
            activity.componentLearningPage.goToNextPage()
        } else {
            activity.componentLearningPage.setPages(activity.getLearningPages())
        }
    }
}
