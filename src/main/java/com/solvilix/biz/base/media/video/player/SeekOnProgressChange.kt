/*
 * Seeks the media player to each position value it receives.
 */
package com.solvilix.biz.base.media.video.player

class SeekOnProgressChange(private val player: ComponentVideoPlayer) : (Long) -> Unit {
    override fun invoke(arg: Long) {
        player.mMediaPlayer.seekTo(arg)
    }

}
