/*
 * Wraps another VideoPlayer so that a video file stored encrypted is decrypted for playback and
 * encrypted again once playback reports progress. loadVideo wraps the file in a SecureVideo,
 * prepares the inner player, decrypts through SecureVideoManager if needed, then plays or
 * releases. registerListener passes the inner player's callbacks on to the caller. On progress it
 * also re-encrypts the video, and on error it shows a toast and deletes the video. Every other
 * call goes straight to the inner player.
 */
package com.solvilix.biz.base.media.video.proxy

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import com.solvilix.biz.base.media.video.helper.SecureVideo
import com.solvilix.biz.base.media.video.helper.SecureVideoManager
import com.solvilix.biz.base.media.video.helper.Status
import com.solvilix.biz.base.media.video.player.PlayerCallbacks
import com.solvilix.biz.base.media.video.player.VideoData
import java.io.File

class SecureVideoPlayer(
  private val context: Context,
  private val componentVideoPlayer: VideoPlayer
) : VideoPlayer {

  /**
   * Set by the first successful loadVideo and replaced by each decrypt or encrypt result. It stays
   * null until then, and in that case onError skips deletion.
   */
  private var video: SecureVideo? = null
  /**
   * Empty until prepare or updateData stores the data title. loadVideo reads it when wrapping the
   * file, so the name is only set if one of those ran first.
   */
  private var courseName: String = ""

  fun loadVideo(file: File?, shouldPlay: Boolean = false, position: Long = 0) {
    // A null or missing file returns before any state changes.
    if (file == null || !file.exists()) return
    // Only the first file is wrapped. Later calls reuse the stored video and ignore their file
    // argument.
    if (video == null) {
      video = SecureVideo(file, courseName = courseName, status = Status.STATUS_ENCRYPTED)
      logStatus()
    }

    componentVideoPlayer.prepare(VideoData(
      videoFile = requireNotNull(video).file,
      title = courseName,
      autoPlay = !shouldPlay,
      historyProgress = position
    ))

    // Decrypts only a video still marked encrypted, so a repeat call on an already decrypted video
    // skips this step.
    if (requireNotNull(video).status == Status.STATUS_ENCRYPTED) {
      video = SecureVideoManager.decryptVideo(context, requireNotNull(video))
      logStatus()
    }
    if (shouldPlay) play() else release()
  }

  private fun logStatus() {
    Log.d(context.javaClass.simpleName, "课程名: $courseName --- 加密状态: ${requireNotNull(video).status.name}")
  }

  override fun registerListener(listener: PlayerCallbacks.() -> Unit) {
    val videoPlayerListener = PlayerCallbacks()
    listener.invoke(videoPlayerListener)

    // Each inner callback goes on to the matching handler the caller set. Handlers left unset are
    // skipped by the safe call.
    componentVideoPlayer.registerListener {
      onStart {
        videoPlayerListener.onStart?.invoke()
      }

      onPause {
        videoPlayerListener.onPause?.invoke()
      }

      onFullscreenChanged {
        videoPlayerListener.onFullscreenChanged?.invoke(it)
      }

      onError { errorMsg ->
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
        if (video != null) {
          SecureVideoManager.deleteVideo(context, requireNotNull(video))
        }
        videoPlayerListener.onError?.invoke(errorMsg)
      }

      onProgress { position, duration ->
        // once playback is running, the decrypted file is encrypted again
        if (video?.status == Status.STATUS_DECRYPTED) {
          video = SecureVideoManager.encryptVideo(context, requireNotNull(video))
          logStatus()
        }
        videoPlayerListener.onProgress?.invoke(position, duration)
      }

      onComplete {
        videoPlayerListener.onComplete?.invoke()
      }

      onCoverPlay {
        videoPlayerListener.onCoverPlay?.invoke()
      }

      onAutoRotateChanged {
        videoPlayerListener.onAutoRotateChanged?.invoke(it)
      }

      onKeyPointsChanged {
        videoPlayerListener.onKeyPointsChanged?.invoke(it)
      }
    }
  }

  override fun prepare(data: VideoData) {
    courseName = data.title
    componentVideoPlayer.prepare(data)
  }

  override fun isPlaying(): Boolean {
    return when {
      componentVideoPlayer.isPlaying() -> true
      else -> false
    }
  }

  override fun stop() {
    componentVideoPlayer.stop()
  }

  override fun updateData(data: VideoData) {
    courseName = data.title
    componentVideoPlayer.updateData(data)
  }

  override fun play() {
    componentVideoPlayer.play()
  }

  override fun getCurrentFrame(): Bitmap? {
    return componentVideoPlayer.getCurrentFrame()
  }

  override fun pause() {
    componentVideoPlayer.pause()
  }

  override fun getVideoUrl(): String {
    return componentVideoPlayer.getVideoUrl()
  }

  override fun isLoading(): Boolean {
    return componentVideoPlayer.isLoading()
  }

  /**
   * loadVideo calls this instead of play when shouldPlay is false.
   */
  override fun release() {
    componentVideoPlayer.release()
  }
}
