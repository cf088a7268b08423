/*
 * Recomputes autoRotate from a click count and reports it to the listener.
 */
package com.solvilix.biz.base.media.video.player

class UpdateAutoRotateOnControlsVisibility(private val player: ComponentVideoPlayer) : (Int) -> Unit {
    override fun invoke(clicks: Int) {
        // Only a paused player that is not yet ready forces true. Otherwise autoRotate is true
        // only when clicks is 0, so a count of 2 gives false.
        if (!player.mMediaPlayer.isPlaying()) {
            player.autoRotate = if (!player.mMediaPlayer.isReady) {
                true
            } else {
                clicks == 0
            }
        } else {
            player.autoRotate = clicks == 0
        }
        player.listener?.onAutoRotateChanged?.invoke(player.autoRotate)
    }

}
