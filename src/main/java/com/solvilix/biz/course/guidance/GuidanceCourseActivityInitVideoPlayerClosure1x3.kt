package com.solvilix.biz.course.guidance

/**
 * Retrying starts playback again, through the network check.
 */
internal class GuidanceCourseActivityInitVideoPlayerClosure1x3(private val activity: GuidanceCourseActivity) : () -> Unit {
    override fun invoke() {
        activity.startPlayVideo()
    }
}
