package com.solvilix.biz.listen.learning.extensive.review.fragment.ve

import android.content.Context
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

    fun play(item: AudioItem, listener: Listener) {
        player.setListener(object : ClipPlayer.PlayerListener {
            override fun onProgress(position: Long, duration: Long) = Unit
            override fun onError() = listener.onFinish()
            override fun onFinish() = listener.onFinish()
            override fun onPause() = listener.onFinish()
            override fun onStart() = listener.onStart()
        })
        player.play(item.toMediaSource())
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
