package com.solvilix.biz.listen.learning.extensive.review.fragment.ve

import android.content.Context
import android.view.View
import app.player3.AudioPlayer as ClipPlayer
import audio.AudioItem

/**
 * Plays the vocabulary explanations' clips (a word's pronunciation, an example sentence) one at a
 * time over the app's audio player: a new clip replaces the one playing, and the listener hears
 * when the clip starts and when it ends, fails or is stopped (the icons go back to still).
 */
open class VocabPlayer(context: Context) {

    interface Listener {
        fun onStart()

        fun onFinish()
    }

    private val player = ClipPlayer(context)
    private var current: AudioItem? = null
    private var loaded: AudioItem? = null
    private var loadedAt = 0L

    /** The clip playing now, or null. */
    fun currentAudio(): AudioItem? = current

    fun play(item: AudioItem, listener: Listener) {
        playClip(item, 0L, Long.MAX_VALUE, listener)
    }

    /** Keeps the lesson's clip and where its sentence starts, for the card's play button. */
    fun loadVideo(item: AudioItem, videoView: View, startMs: Long) {
        loaded = item
        loadedAt = startMs
        videoView.tag = startMs
    }

    /** Plays the lesson's media from the sentence's start to its end. */
    fun playVideo(item: AudioItem, videoView: View, startMs: Long, endMs: Long, listener: Listener) {
        playClip(item, startMs, endMs, listener)
    }

    private fun playClip(item: AudioItem, startMs: Long, endMs: Long, listener: Listener) {
        current = item
        player.setListener(object : ClipPlayer.PlayerListener {
            private var started = false
            override fun onProgress(position: Long, duration: Long) {
                if (position >= endMs) {
                    player.stop()
                    finish(listener)
                }
            }
            override fun onError() = finish(listener)
            override fun onFinish() = finish(listener)
            override fun onPause() = finish(listener)
            override fun onStart() {
                if (!started && startMs > 0) player.seekTo(startMs)
                started = true
                listener.onStart()
            }
        })
        player.play(item.toMediaSource())
    }

    private fun finish(listener: Listener) {
        current = null
        listener.onFinish()
    }

    fun stop() {
        player.stop()
    }

    fun pause() {
        player.stop()
    }

    fun destroy() {
        player.setListener(null)
        player.release()
    }
}

/** The explanation dialog's clip player (its listener is the same listener under its own name). */
class AudioPlayer(context: Context) : VocabPlayer(context) {
    interface Listener : VocabPlayer.Listener
}

/** The explanations tab's name for the clip player. */
typealias ExplanationPlayer = VocabPlayer
