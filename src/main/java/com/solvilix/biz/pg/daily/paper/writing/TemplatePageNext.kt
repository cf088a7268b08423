package com.solvilix.biz.pg.daily.paper.writing

/**
 * Template-page next action: goes to the next page; on the last page it does nothing.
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
