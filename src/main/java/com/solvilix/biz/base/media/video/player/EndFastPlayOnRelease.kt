/*
 * Ends fast play by restoring the speed saved in player.speed, stopping the speed animation and
 * showing the speed control again.
 */
package com.solvilix.biz.base.media.video.player

import com.solvilix.biz.base.ktx.setVisible

class EndFastPlayOnRelease(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        player.mMediaPlayer.setSpeed(player.speed)

        player.mViewBinding.animSpeed.cancelAnimation()
        player.mViewBinding.videoPlayerSpeedWrapper.setVisible()
    }
}
