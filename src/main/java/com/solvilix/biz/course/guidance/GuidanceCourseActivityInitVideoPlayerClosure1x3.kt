package com.solvilix.biz.course.guidance

/**
 * Runs the player's pending action through the activity's static accessor, so the closure holds
 * only the activity reference.
 */
internal class GuidanceCourseActivityInitVideoPlayerClosure1x3(private val activity: GuidanceCourseActivity) : () -> Unit {
    override fun invoke() {
        GuidanceCourseActivity.peekVideoPlayer(activity).performAction()
    }
}
