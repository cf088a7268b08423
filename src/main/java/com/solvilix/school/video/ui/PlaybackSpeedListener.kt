/*
 * Applies a chosen speed to the player and shows its label in the speed text view.
 */
package com.solvilix.school.video.ui

internal class PlaybackSpeedListener(private val activity: SchoolVideoActivity) : (Float, String) -> Unit {
    override fun invoke(speed: Float, speedText: String) {
        activity.videoPlayerManager.setSpeed(speed)
        activity.tvPlaybackSpeed.text = speedText
    }
}
