/*
 * When not finished, logs a click on the oral-training next button, then sends the next command
 * through ExtensiveReviewService with the fragment's context; when finished it does nothing.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService
import tracker.EventTracker
import kotlin.jvm.functions.Function0

internal class CalculateScoreNextAction(finished: Boolean, fragment: ExtensiveSpeakFragmentV3): Function0<Unit> {

    private val finished = finished
    private val fragment = fragment

    override fun invoke() {
        if (finished) {
            return;
        }
        EventTracker.builder().event("Listen_Lesson_OralTraining_Click").param("btn_name", "下一篇").send();
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        ExtensiveReviewService.sendNextCommand(fragment.requireContext());
    }

}
