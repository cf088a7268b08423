/*
 * Wraps a media player bound to a video view and exposes play, pause, seek, speed and resize
 * controls. Each URL is loaded as a cached media item whose key is a hash of the URL. One
 * PlaybackListener receives events through two adapters: progress and start/stop events arrive
 * through the event adapter, which also records position and duration, and size changes arrive
 * through the video listener. Call setListener to receive events, and call release when done.
 */
package com.solvilix.school.video.ui

import android.content.Context
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.video.VideoView
import java.io.File
import java.security.MessageDigest
import media2.MediaCallbackAdapter
import media2.MediaSource
import progress.ProgressListener

class VideoPlayerManager(
    context: Context,
    private val videoView: VideoView,
) {
    interface PlaybackListener {
        fun onProgress(position: Long, duration: Long)
        fun onPlayingChanged(playing: Boolean) {}
        fun onVideoSizeChanged(width: Int, height: Int) {}
        fun onMediaItemChanged(item: MediaSource?) {}
    }

    private val player: MediaPlayer = MediaPlayer.MediaPlayerBuilder(context)
        .setEnableVideo(true)
        .build()
    /** The loaded video; playback starts from it on the first play(), later plays resume. */
    private var source: MediaSource? = null
    private var started = false

    private var listener: PlaybackListener? = null
    /**
     * Position and duration are the last values from the player's progress events, and zero before
     * the first one.
     */
    var position: Long = 0
        private set
    var duration: Long = 0
        private set
    /**
     * Changes only when the player accepts the new speed without throwing.
     */
    var speed: Float = 1.0f
        private set

    init {
        player.setVideoView(videoView)
        videoView.keepScreenOn = true
    }

    // Hex MD5 of the text, or its hash code if hashing fails
    private fun md5Of(text: String): String {
        return runCatching {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            digest.joinToString("") { "%02x".format(it) }
        }.getOrElse { text.hashCode().toString() }
    }

    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
        // Replacing the listener replaces both adapters; null detaches both from the player.
        if (listener != null) {
            player.setProgressListener(PlaybackEventAdapter(listener))
            player.setCallback(object : MediaCallbackAdapter() {
                override fun onStart(mediaSource: MediaSource?) = listener.onMediaItemChanged(mediaSource)
            })
        } else {
            player.setProgressListener(null)
            player.setCallback(null)
        }
    }

    fun loadUrl(url: String) {
        // An empty URL is ignored, leaving the current media item in place.
        if (url.isNotEmpty()) {
            val cacheDir = File(videoView.context.cacheDir, "media-video-cache")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // The same URL always gives the same key, so a reloaded video maps to the same cache
            // entry.
            val cacheKey = "school-video-" + md5Of(url)
            source = MediaSource.Builder()
                .setUnique(cacheDir.absolutePath, cacheKey)
                .addUrl(url)
                .build()
            started = false
        }
    }

    fun play() {
        val loaded = source ?: return
        if (started) player.resume() else player.play(loaded)
        started = true
        // The listener is told directly, in addition to any start or stop the player reports
        // through the event adapter.
        listener?.onPlayingChanged(true)
    }

    fun pause() {
        player.pause()
        listener?.onPlayingChanged(false)
    }

    fun togglePlayPause() {
        // Decides from the player's own state, not from the last value sent to the listener.
        if (player.isPlaying) {
            pause()
        } else {
            play()
        }
    }

    val isPlaying: Boolean
        get() = player.isPlaying

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    fun setSpeed(speed: Float) {
        runCatching {
            player.setSpeed(speed)
            this.speed = speed
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun setResizeMode(mode: Int) {
        videoView.setResizeMode(mode)
    }

    fun release() {
        runCatching {
            // The event listener is detached first, so the adapter stops forwarding to the
            // listener.
            player.setCallback(null)
            player.release()
        }.onFailure {
            it.printStackTrace()
        }
    }

    private inner class PlaybackEventAdapter(private val listener: PlaybackListener) : ProgressListener {
        override fun onProgress(position: Long, duration: Long) {
            this@VideoPlayerManager.position = position
            this@VideoPlayerManager.duration = duration
            listener.onProgress(position, duration)
        }

        override fun onPlay() = listener.onPlayingChanged(true)
        override fun onResume() = listener.onPlayingChanged(true)
        override fun onPause() = listener.onPlayingChanged(false)
        override fun onStop() = listener.onPlayingChanged(false)
        override fun onEnd() = listener.onPlayingChanged(false)
    }
}
