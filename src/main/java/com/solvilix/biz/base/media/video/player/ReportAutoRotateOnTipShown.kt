/*
 * Tells the listener that auto-rotate is on, without changing player.autoRotate itself.
 */
package com.solvilix.biz.base.media.video.player

class ReportAutoRotateOnTipShown(private val player: ComponentVideoPlayer)
    : () -> Unit {
    override fun invoke() {
        player.listener?.onAutoRotateChanged?.invoke(true)
    }

}
