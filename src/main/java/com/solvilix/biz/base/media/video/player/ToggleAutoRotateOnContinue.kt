/*
 * Flips player.autoRotate and reports the new value to the listener, if one is set.
 */
package com.solvilix.biz.base.media.video.player

class ToggleAutoRotateOnContinue(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        player.autoRotate = !player.autoRotate
        player.listener?.onAutoRotateChanged?.invoke(player.autoRotate)
    }

}
