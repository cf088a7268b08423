/*
 * Plays a tapped template-page audio through the activity's player; a tap while the player is
 * already playing does nothing, so playback continues.
 */
package com.solvilix.biz.pg.daily.paper.writing

import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData

internal class TemplatePageAudioTap(
    private val activity: Wrt2Activity
): ((ImageView, AudioData) -> Unit) {

    override operator fun invoke(audioIv: ImageView, audioData: AudioData) {
        if (!activity.animAudioPlayer.isPlaying()) {
            activity.animAudioPlayer.pause()
            activity.animAudioPlayer.togglePlayback(audioIv, audioData)
        }
    }
}
