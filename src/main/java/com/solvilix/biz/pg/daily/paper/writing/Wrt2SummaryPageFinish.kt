/*
 * Handles the summary page's button. A confirmed finish submits the exercises; otherwise every
 * wrongly answered exercise is queued for another round.
 */
package com.solvilix.biz.pg.daily.paper.writing

internal class Wrt2SummaryPageFinish(
    private val activity: Wrt2Activity
): Function1<Boolean, Unit> {
    override operator fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            activity.submitExercise()
        } else {
            // The queue is cleared first so that it holds only the retried exercises. For example,
            // statuses 2, 1, 2 leave the queue holding indexes 0 and 2.
            activity.pendingQueue.clear()
            activity.exerciseList.forEachIndexed { index, exercise ->
                activity.exerciseStatuses[exercise]?.let {
                    // reset wrongly answered exercises (status 2) to status 0 and queue them again
                    if (it.status == 2) {
                        it.status = 0
                        activity.pendingQueue.add(index)
                        if (activity.showingSummary) {
                            activity.wrongIndexes.add(index)
                        }
                    }
                }
            }
            // The reset statuses are cached, then the pages and the progress are rebuilt after the
            // change.
            activity.saveStatusToCache()
            activity.componentLearningPage.setPages(activity.getLearningPages())
            activity.updateProgress()
        }
    }
}
