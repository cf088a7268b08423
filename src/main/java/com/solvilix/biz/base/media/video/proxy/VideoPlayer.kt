package com.solvilix.biz.base.media.video.proxy

import android.graphics.Bitmap
import com.solvilix.biz.base.media.video.player.PlayerCallbacks
import com.solvilix.biz.base.media.video.player.VideoData

/**
 * Player contract that SecureVideoPlayer both implements and wraps, so a wrapper and a plain
 * player are interchangeable.
 */
interface VideoPlayer {

  /**
   * Register listener to player callbacks.
   * (播放器回调事件注册)
   */
  fun registerListener(listener: PlayerCallbacks.() -> Unit)

  /**
   * Prepare the player to play a video.
   * (准备播放器播放视频)
   */
  fun prepare(data: VideoData)

  /**
   * Retrieve if the player is playing.
   * (查询视频是否开始播放)
   */
  fun isPlaying(): Boolean

  /**
   * Stop the player from video playback.
   * (停止该播放视频)
   */
  fun stop()

  /**
   * Load the player with the new data given.
   * (使用新的 VideoData 更新播放器)
   */
  fun updateData(data: VideoData)

  /**
   * Start the player with video playback.
   * (开始播放视频)
   */
  fun play()

  /**
   * Obtain the current frame of the video.
   * (获取当前帧的视频截图)
   */
  fun getCurrentFrame(): Bitmap?

  /**
   * Pause the player from video playback.
   * (暂停播放视频)
   */
  fun pause()

  /**
   * Retrieve the url of the video being played in the player.
   * (获取该播放视频的 URL)
   */
  fun getVideoUrl(): String

  /**
   * Retrieve if the video is currently loading.
   * (查询视频是否处于加载状态)
   */
  fun isLoading(): Boolean

  /**
   * Release the player from video playback.
   * (释放该播放视频)
   */
  fun release()
}
