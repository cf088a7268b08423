package com.solvilix.biz.pg.daily.paper.writing

/**
 * Template-page submit action. It only shows the hint when the page is not submittable, and a
 * submittable page does nothing here.
 */
internal class TemplatePageNext(
    private val activity: Wrt2Activity
) : () -> Unit {
    override fun invoke() {
        if (!activity.componentLearningPage.isLastPage()) {
            activity.componentLearningPage.goToNextPage()
        }
    }
}
