/*
 * Sets orientationRequest to 1 (landscape) or 0 (portrait) before changing mode, so
 * OrientationListener ignores the sensor until the device matches.
 */
package com.solvilix.biz.base.media.video.player

class SwitchScreenModeOnFullScreen(private val player: ComponentVideoPlayer) : (Boolean) -> Unit {
    override fun invoke(isFullScreen: Boolean) {
        if (isFullScreen) {
            player.orientationRequest = 1
            player.setScreenMode()
        } else {
            player.orientationRequest = 0
            player.exitFullScreen()
        }
    }
}
