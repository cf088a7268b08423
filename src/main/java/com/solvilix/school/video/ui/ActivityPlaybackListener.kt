/*
 * Forwards player events to the activity: progress goes to the activity itself, play state to its
 * controller manager, and video size to its fullscreen manager.
 */
package com.solvilix.school.video.ui

internal class ActivityPlaybackListener(private val activity: SchoolVideoActivity) : VideoPlayerManager.PlaybackListener {
    override fun onProgress(position: Long, duration: Long) {
        activity.onPlayerProgress(position, duration)
    }

    override fun onPlayingChanged(playing: Boolean) {
        activity.controllerManager.setPlaying(playing)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        activity.fullscreenManager.updateVideoSize(width, height)
    }
}
