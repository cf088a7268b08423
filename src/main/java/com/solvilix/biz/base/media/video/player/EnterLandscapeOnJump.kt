/*
 * Sets landscape (1) as the pending orientation request, then applies it through setScreenMode().
 */
package com.solvilix.biz.base.media.video.player

class EnterLandscapeOnJump(private val player: ComponentVideoPlayer) : () -> Unit {
    override fun invoke() {
        player.orientationRequest = 1
        player.setScreenMode()
    }

}
