/*
 * Handles a tapped sentence: clears all selections, seeks to its start, records it as the play
 * mode manager's current timeline, and starts playback only when paused.
 */
package com.solvilix.school.video.ui

import com.solvilix.school.video.core.SentenceTimeline

internal class SentenceTapHandler(private val activity: SchoolVideoActivity) : (SentenceTimeline) -> Unit {
    override fun invoke(timeline: SentenceTimeline) {
        activity.obtainSentenceAdapter().clearAllSelection()
        val player = activity.videoPlayerManager
        player.seekTo(timeline.startMs)
        activity.playModeManager.setCurrentTimeline(timeline)
        if (!player.isPlaying) {
            player.play()
        }
    }
}
