/*
 * Plays a translation page's audio on the activity's shared player when its icon is tapped. Only
 * an idle player is started, so a tap while something is playing does nothing.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData

/**
 * 点击音频的回调
 */
internal class TranslationPageAudioTap(private val activity: WritingTrainingActivity) :
    (ImageView, AudioData) -> Unit {
    override fun invoke(audioIv: ImageView, audioData: AudioData) {
        if (!activity.mAnimAudioPlayer.isPlaying()) {
            activity.mAnimAudioPlayer.pause()
            activity.mAnimAudioPlayer.togglePlayback(audioIv, audioData)
        }
    }
}
