/*
 * Shows a listening-exam audio card whose playback runs in a bound service. startService binds to
 * the service, and the connection callback gives the service an AudioPlayer. It also registers
 * listeners that switch the toggle icon, seek-bar colours, wave animation and time label as
 * playback starts, stops, ends, errors or progresses. bindViewModel resets the view and builds the
 * AudioData. Playback begins on whichever comes last: the model arriving or the service
 * connecting. release pauses playback and unbinds.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.components.audio

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.proxy.BackAudioService
import com.solvilix.biz.common.utils.TypefaceCache
import com.solvilix.biz.exam.plan.common.cview.CircleSeekBar
import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentAudioPlayerBinding
import com.solvilix.biz.exam.plan.paper.listen.detail.service.ListeningAudioService
import ui.holder.BaseContainer
import java.util.Locale
import audio.player.AudioPlayer
import res.ColorRes
import res.DrawableRes
import app.res4.LayoutIds

class ComponentAudioPlayer(
  context: Context,
  parent: ViewGroup,
) : BaseContainer<VModelAudioPlayer>(
  context = context,
  parent = parent,
  view = parent.inflateView(LayoutIds.biz_exam_plan_component_audio_player)
) {

  /**
   * The getter calls bind on viewRoot again on every access instead of caching one binding.
   */
  private val binding get() = BizWelriZaComponentAudioPlayerBinding.bind(viewRoot)

  /**
   * Set only by bindViewModel. A toggle click before that reads it uninitialized and throws.
   */
  private lateinit var audioData: AudioData
  /**
   * Set from bindService's return value and again once the connection arrives. release reads it so
   * that it unbinds at most once.
   */
  private var isBound = false

  private var audioService: ListeningAudioService? = null
  private val serviceConn = object : ServiceConnection {
    // A disconnect leaves audioService and isBound unchanged, so later calls still go to the old
    // service reference.
    override fun onServiceDisconnected(name: ComponentName?) = Unit
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
      if (binder == null) {
        return
      }

      // Only a BackAudioService.LocalBinder is accepted; any other binder leaves audioService
      // unset.
      if (binder is BackAudioService.LocalBinder) {
        isBound = true
        // The unchecked cast throws if the bound service is not a ListeningAudioService.
        audioService = binder.getService() as ListeningAudioService
        requireNotNull(audioService)
          .apply {
            setAudioPlayer(AudioPlayer(context))
            registerListener {
              onEnd {
                binding.audioPlayerSeekBar.setCircleColor(
                  context.getColorCompat(ColorRes.color_base_bg3)
                )
                binding.audioPlayerSeekBar.setCircleProgressColor(
                  context.getColorCompat(ColorRes.biz_exam_plan_color_21ba9b)
                )
                binding.audioPlayerIvToggle.setImageDrawable(
                  context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_play)
                )
                binding.audioPlayerWaveview.setPlaying(false)
              }
              onStart {
                binding.audioPlayerIvToggle.setImageDrawable(
                  context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_pause)
                )
                binding.audioPlayerWaveview.setPlaying(true)
              }
              onStop {
                binding.audioPlayerSeekBar.setCircleColor(
                  context.getColorCompat(ColorRes.biz_exam_plan_color_21ba9b)
                )
                binding.audioPlayerSeekBar.setCircleProgressColor(
                  context.getColorCompat(ColorRes.biz_exam_plan_color_21ba9b)
                )
                binding.audioPlayerIvToggle.setImageDrawable(
                  context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_play)
                )
                binding.audioPlayerWaveview.setPlaying(false)
              }
              onError {
                binding.audioPlayerIvToggle.setImageDrawable(
                  context.getDrawableOrThrow(DrawableRes.biz_exam_plan_icon_paper_pause)
                )
                binding.audioPlayerWaveview.setPlaying(false)
              }
              // For progress 125000, treated as milliseconds: 125000 / 1000 = 125 seconds. That
              // gives 125 / 60 = 2 and 125 % 60 = 5, so the label shows "02:05". Progress and max
              // are cut to Int for the seek bar.
              onProgress { progress, max ->
                binding.audioPlayerSeekBar.progress = progress.toInt()
                binding.audioPlayerSeekBar.max = max.toInt()
                binding.audioPlayerTvTimeLabel.text = String.format(
                  Locale.US, "%02d:%02d", progress / 1000 / 60, progress / 1000 % 60
                )
              }
            }
          }

        // Covers a model bound before the connection arrived. Its toggle was skipped then because
        // audioService was still null.
        if (this@ComponentAudioPlayer::audioData.isInitialized) {
          audioService?.togglePlayback(audioData)
        }
      }
    }
  }

  fun startService() {
    // A false return means no connection will be delivered, so release will not try to unbind.
    isBound = context.bindService(ListeningAudioService.newIntent(context), serviceConn, Context.BIND_AUTO_CREATE)
  }

  fun release() {
    audioService?.pause()
    // Guards against unbinding a connection that was never registered, which would throw.
    if (isBound) {
      context.unbindService(serviceConn)
      isBound = false
    }
  }

  override fun bindViewModel(viewModel: VModelAudioPlayer) {
    // Clears the previous audio's wave, time and progress before the new model's audio starts.
    binding.audioPlayerWaveview.setPlaying(false)
    binding.audioPlayerTvTimeLabel.text = "00:00"
    binding.audioPlayerSeekBar.progress = 0

    audioData = AudioData(viewModel.audioName, viewModel.audioUrls, "exam_plan", useCache = true)
    // This starts playback now only if the service is already connected. Otherwise
    // onServiceConnected starts it.
    audioService?.togglePlayback(audioData)
  }

  fun pauseAudio() {
    audioService?.pause()
  }

  override fun onAttached() {
    binding.audioPlayerTvTimeLabel.typeface =
      TypefaceCache.getTypeface(context, "Oswald-Medium.otf")
  }

  override fun onPostAttach() {
    binding.audioPlayerIvToggle.setOnClickListener { onToggleClick() }
    binding.audioPlayerSeekBar.setOnSeekBarChangeListener(object : CircleSeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: CircleSeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
          // Only user drags seek the player. Progress pushed by onProgress arrives with fromUser
          // false, so it does not seek back into the service.
          audioService?.seekTo(progress.toLong())
        }
      }

      override fun onStartTrackingTouch(seekBar: CircleSeekBar?) = Unit
      override fun onStopTrackingTouch(seekBar: CircleSeekBar?) = Unit
    })
  }

  private fun onToggleClick() {
    audioService?.togglePlayback(audioData)
  }
}
