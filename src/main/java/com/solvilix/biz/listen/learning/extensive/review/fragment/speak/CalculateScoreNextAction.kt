/*
 * A zero-argument callback that, unless it was built with finished set, records a tracking click
 * and asks ExtensiveReviewService to move to the next item.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService
import tracking.EventTracker

internal class CalculateScoreNextAction(
    val finished: Boolean,
    // The speaking fragment V2 or V3 (the V3 copy of this class, CalculateScoreNextAction.2, is merged here).
    val fragment: androidx.fragment.app.Fragment,
) : () -> Unit {

    override fun invoke() {
        // A finished run sends nothing, neither the tracking event nor the next command.
        if (finished) {
            return
        }
        EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "下一篇").send()
        // requireContext throws if the fragment is no longer attached when this runs.
        ExtensiveReviewService.sendNextCommand(fragment.requireContext())
    }
}
