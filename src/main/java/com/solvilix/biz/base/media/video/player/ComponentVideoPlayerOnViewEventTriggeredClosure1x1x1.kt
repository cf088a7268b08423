package com.solvilix.biz.base.media.video.player

class ComponentVideoPlayerOnViewEventTriggeredClosure1x1x1(private val player: ComponentVideoPlayer) : (Long) -> Unit {
    /**
     * Seeks to the position from the controller view, passed unchanged.
     */
    override fun invoke(arg: Long) {
        player.mMediaPlayer.seekTo(arg)
    }

}
