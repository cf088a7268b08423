package com.solvilix.biz.base.media.video.player

import com.solvilix.biz.base.ktx.setGone

class StartFastPlayOnLongPress(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        // The current speed goes to player.speed before being overwritten with 3x;
        // EndFastPlayOnRelease then restores it.
        player.speed = player.mMediaPlayer.getSpeed()
        player.mMediaPlayer.setSpeed(3f)

        player.mViewBinding.animSpeed.playAnimation()
        player.mViewBinding.videoPlayerSpeedWrapper.setGone()
    }

}
