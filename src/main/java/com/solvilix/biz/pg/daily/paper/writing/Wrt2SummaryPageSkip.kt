/*
 * Skipping the summary submits the exercise at once, with no retry round.
 */
package com.solvilix.biz.pg.daily.paper.writing

internal class Wrt2SummaryPageSkip(
        private val activity: Wrt2Activity
) : () -> Unit {
    override fun invoke() {
        activity.submitExercise()
    }
}
