/*
 * Loops playback according to a chosen mode and shows that mode's icon. The host calls
 * onPlaybackProgress on each tick, and the mode decides whether to let playback run on, seek back
 * to a remembered sentence's start, or seek to zero near the end. The remembered sentence is
 * shared state: sequence mode refreshes it, sentence repeat reads it, and setCurrentTimeline
 * overrides it.
 */
package com.solvilix.school.video.ui

import android.widget.ImageView
import com.solvilix.school.R
import com.solvilix.school.video.core.SentenceTimeline

class PlayModeManager(
    private val ivPlayOrderMenu: ImageView,
    private val playerManager: VideoPlayerManager
) {

    enum class PlayMode {
        SEQUENCE,
        REPEAT_SENTENCE,
        REPEAT_ARTICLE
    }

    private var playMode: PlayMode = PlayMode.SEQUENCE
    /**
     * The sentence that sentence repeat loops; changing the mode does not clear it.
     */
    private var currentTimeline: SentenceTimeline? = null

    fun getPlayMode(): PlayMode {
        return playMode
    }

    fun onPlaybackProgress(
        currentPosition: Long,
        duration: Long,
        timelines: List<SentenceTimeline>,
        currentTimeline: SentenceTimeline?
    ) {
        when (playMode) {
            PlayMode.SEQUENCE -> {
                // Remember the sentence being played so a later repeat mode starts from it
                if (currentTimeline != null) {
                    this.currentTimeline = currentTimeline
                }
            }
            PlayMode.REPEAT_SENTENCE -> {
                repeatSentence(currentPosition, duration, timelines, currentTimeline)
            }
            PlayMode.REPEAT_ARTICLE -> {
                restartArticleAtEnd(currentPosition, duration)
            }
        }
    }

    // Jumps back to the start once playback is within 59 ms of the end
    private fun restartArticleAtEnd(currentPosition: Long, duration: Long) {
        // For example, with a duration of 120000 ms, at 119941 ms the sum 119941 + 59 reaches
        // 120000, so playback restarts at 0.
        if (duration > 0 && currentPosition + 59 >= duration) {
            playerManager.seekTo(0)
        }
    }

    private fun repeatSentence(
        currentPosition: Long,
        duration: Long,
        sentenceTimelines: List<SentenceTimeline>,
        currentTimeline: SentenceTimeline?
    ) {
        // Chosen only while empty, then kept even as later ticks report other sentences, so the
        // loop stays on one sentence.
        if (this.currentTimeline == null) {
            this.currentTimeline = currentTimeline ?: sentenceTimelines.last()
        }

        this.currentTimeline?.let { timeline ->
            if (currentPosition >= timeline.endMs && duration > 0) {
                playerManager.seekTo(timeline.startMs)
            }
        }
    }

    fun setCurrentTimeline(timeline: SentenceTimeline?) {
        this.currentTimeline = timeline
    }

    /**
     * Refreshes the icon right away so the image always matches the new mode.
     */
    fun setPlayMode(mode: PlayMode) {
        playMode = mode
        updatePlayModeIcon()
    }

    fun updatePlayModeIcon() {
        val iconRes = when (playMode) {
            PlayMode.SEQUENCE -> R.drawable.ic_play_order_sequence
            PlayMode.REPEAT_SENTENCE -> R.drawable.ic_play_order_repeat_sentence
            PlayMode.REPEAT_ARTICLE -> R.drawable.ic_play_order_repeat_article
        }
        ivPlayOrderMenu.setImageResource(iconRes)
    }
}
