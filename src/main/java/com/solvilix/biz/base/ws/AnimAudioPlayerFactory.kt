/*
 * Builds an AnimatorAudioPlayer wrapping a new AudioPlayer for the activity and gives it two
 * drawables for its animation.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.base.media.audio.proxy.AnimatorAudioPlayer
import audio.player.AudioPlayer
import resources.R

/**
 * 动画播放工厂类
 */
internal class AnimAudioPlayerFactory(private val activity: Activity) :
  () -> AnimatorAudioPlayer {
  override fun invoke(): AnimatorAudioPlayer {
    // Each call creates a new player pair, and nothing is cached between calls.
    val player = AnimatorAudioPlayer(activity, AudioPlayer(activity))
    player.initAnimHelper(
      R.drawable.biz_tp_base_pg_ws_anim_audio,
      R.drawable.biz_tp_base_icon_ws_audio_third
    )
    return player
  }
}
