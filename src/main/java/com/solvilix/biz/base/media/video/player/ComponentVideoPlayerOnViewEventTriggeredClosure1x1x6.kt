package com.solvilix.biz.base.media.video.player

import com.solvilix.biz.base.ktx.setGone

class ComponentVideoPlayerOnViewEventTriggeredClosure1x1x6(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        // The current speed goes to setSpeedFor before being overwritten with 3x; closure 7 then
        // restores player.speed.
        player.speed = player.mMediaPlayer.getSpeed()
        player.mMediaPlayer.setSpeed(3f)

        player.mViewBinding.animSpeed.playAnimation()
        player.mViewBinding.videoPlayerSpeedWrapper.setGone()
    }

}
