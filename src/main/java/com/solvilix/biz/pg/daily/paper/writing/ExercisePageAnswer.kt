/*
 * Reports an exercise page's answer to the activity as the checked ids, then refreshes the
 * activity's progress.
 */
package com.solvilix.biz.pg.daily.paper.writing

internal class ExercisePageAnswer(
    private val activity: Wrt2Activity
) : Function2<String, String, Unit> {
    override fun invoke(questionId: String, hasCheckedIds: String) {
        activity.onAnswerSubmitted(answer = hasCheckedIds)
        activity.updateProgress()
    }
}
