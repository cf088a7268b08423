/*
 * Each play call releases the previous MediaPlayer, then prepares a new one asynchronously and
 * starts it once ready. The player field marks the current clip: release clears it, so callbacks
 * from a replaced clip can tell they are stale. One completion listener serves natural ends, load
 * errors and synchronous setup failures.
 */
package com.solvilix.school.fenneyes.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log

/** AudioPlayerManager on Android's MediaPlayer; a clip that fails to load counts as finished. */
class AndroidPlayer(private val context: Context) : AudioPlayerManager {
    private var player: MediaPlayer? = null
    private var onCompletion: (() -> Unit)? = null

    override fun play(url: String) {
        release()
        val mp = MediaPlayer()
        player = mp
        mp.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        mp.setOnPreparedListener { it.start() }
        mp.setOnCompletionListener { onCompletion?.invoke() }
        mp.setOnErrorListener { _, what, extra ->
            Log.w("AndroidPlayer", "cannot play $url ($what, $extra)")
            onCompletion?.invoke()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, which therefore fires only once.
            true
        }
        try {
            mp.setDataSource(context, android.net.Uri.parse(url))
            mp.prepareAsync()
        } catch (e: Exception) {
            Log.w("AndroidPlayer", "cannot play $url", e)
            // Reported after play returns, as a load error is, unless another clip or a release
            // has replaced this player by then.
            Handler(Looper.getMainLooper()).post {
                // For example, if play(a) fails and play(b) is called before this runs, player now
                // holds b's player, so a's failure is dropped.
                if (player === mp) {
                    release()
                    onCompletion?.invoke()
                }
            }
        }
    }

    override fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    override fun resume() {
        player?.start()
    }

    override fun stop() {
        player?.takeIf { it.isPlaying }?.stop()
    }

    override fun release() {
        player?.release()
        player = null
    }

    override fun setOnCompletion(listener: () -> Unit) {
        onCompletion = listener
    }
}
