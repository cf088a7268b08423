/*
 * Records the furthest playback position and duration on the activity, then selects in its
 * paragraph adapter the tag the current second falls within.
 */
package com.solvilix.biz.broadcast.detail

internal class HighlightParagraphOnProgress(private val activity: BroadcastReplayActivity) :
    (Long, Long) -> Unit {
    override fun invoke(position: Long, duration: Long) {
        if (position > activity.playPosition) {
            activity.playPosition = position
            activity.videoDuration = duration
        }

        // Highlight the tag just before the first one that starts after the current second
        val sec = 1 + position / 1000
        activity.videoTags?.mapIndexed { index, videoTag ->
            if (sec < videoTag.seconds) {
                activity.paragraphAdapter.setSelectedPosition(index - 1)
                return
            }
        }
        activity.videoTags?.let { activity.paragraphAdapter.setSelectedPosition(it.size - 1) }
    }
}
