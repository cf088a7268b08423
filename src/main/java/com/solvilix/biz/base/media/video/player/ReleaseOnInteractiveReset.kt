/*
 * Callback that only forwards to player.release() and takes no arguments.
 */
package com.solvilix.biz.base.media.video.player

class ReleaseOnInteractiveReset(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        player.release()
    }

}
