package com.solvilix.biz.pg.daily.paper.writing

/**
 * Submit action for an exercise page. It shows a hint instead of submitting while the page is not
 * submittable.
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
