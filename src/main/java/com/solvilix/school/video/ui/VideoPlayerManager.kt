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
import kotlin.math.roundToInt
import media.AudioItem
import media.AudioListener
import media.VideoListener

class VideoPlayerManager(
    context: Context,
    private val videoView: VideoView,
) {
    interface PlaybackListener {
        fun onProgress(position: Long, duration: Long)
        fun onPlayingChanged(playing: Boolean) {}
        fun onVideoSizeChanged(width: Int, height: Int) {}
        fun onMediaItemChanged(item: AudioItem?) {}
    }

    private val player: MediaPlayer = MediaPlayer.Builder(context)
        .setAutoPlay(false)
        .setKeepScreenOn(true)
        .setTag("SchoolVideoPlayer")
        .build()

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
            player.setEventListener(PlaybackEventAdapter(listener))
            player.setVideoListener(VideoSizeListener(listener))
        } else {
            player.setEventListener(null)
            player.setVideoListener(null)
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
            val cached = AudioItem.Builder()
                .cache(cacheDir, cacheKey)
                .url(url)
                .build()
            player.setMediaItem(cached)
        }
    }

    fun play() {
        player.play()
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
            player.setPlaybackSpeed(speed)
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
            player.setEventListener(null)
            player.release()
        }.onFailure {
            it.printStackTrace()
        }
    }

    private inner class PlaybackEventAdapter(private val listener: PlaybackListener) : AudioListener() {
        override fun onProgress(position: Long, duration: Long) {
            // Stored before forwarding, so a listener that reads position sees the new value.
            this@VideoPlayerManager.position = position
            this@VideoPlayerManager.duration = duration
            listener.onProgress(position, duration)
        }

        override fun onPlaybackStarted(item: AudioItem?) {
            listener.onPlayingChanged(true)
            listener.onMediaItemChanged(item)
        }

        override fun onPlaybackStopped(item: AudioItem?) {
            listener.onPlayingChanged(false)
        }
    }

    private class VideoSizeListener(private val listener: PlaybackListener) : VideoListener {
        override fun onVideoSizeChanged(width: Int, height: Int, pixelRatio: Float) {
            // Scale the width by the pixel ratio; both sides are kept at least 1
            val scaledWidth = (width * pixelRatio).roundToInt()
            val safeWidth = scaledWidth.coerceAtLeast(1)
            val safeHeight = height.coerceAtLeast(1)
            listener.onVideoSizeChanged(safeWidth, safeHeight)
        }

        override fun onRenderedFirstFrame() {}
    }
}
