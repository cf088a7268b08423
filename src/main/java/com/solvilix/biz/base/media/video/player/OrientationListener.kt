/*
 * Maps sensor angles to portrait, landscape or reverse landscape and switches the player's screen
 * mode to match. While an explicit orientationRequest is pending, the sensor cannot switch the
 * mode until the device reaches the requested orientation.
 */
package com.solvilix.biz.base.media.video.player

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener

class OrientationListener(private val player: ComponentVideoPlayer, context: Context)
    : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {

    companion object {
        private const val PORTRAIT = 0
        private const val LANDSCAPE = 1
        private const val REVERSE_LANDSCAPE = 2
    }

    override fun onOrientationChanged(orientation: Int) {
        val targetScreenMode: Int

        // Angles outside these ranges are ignored
        when (orientation) {
            in 0 until 31, in 330 until 360 -> targetScreenMode = PORTRAIT
            in 60 until 121 -> targetScreenMode = REVERSE_LANDSCAPE
            in 240 until 301 -> targetScreenMode = LANDSCAPE
            else -> return
        }

        // A negative orientationRequest means no request is pending. Landscape modes go through
        // setScreenMode, and portrait goes through exitFullScreen.
        if (player.orientationRequest < 0 && targetScreenMode != player.screenMode) {
            if (targetScreenMode > PORTRAIT) {
                player.setScreenMode(targetScreenMode)
            } else {
                player.exitFullScreen()
            }
        }

        // For example, request 1 holds until an angle between 240 and 300 reads as LANDSCAPE, and
        // then it is cleared to -1.
        if (player.orientationRequest == targetScreenMode) {
            player.orientationRequest = -1
        }
    }
}
