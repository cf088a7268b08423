package com.solvilix.biz.course.guidance

/**
 * Retrying starts playback again, through the network check.
 */
internal class RestartPlayOnRetry(private val activity: GuidanceCourseActivity) : () -> Unit {
    override fun invoke() {
        activity.startPlayVideo()
    }
}
