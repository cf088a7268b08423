/*
 * Applies a play mode chosen by the user. The two repeat modes are applied inside the first block
 * handed to the activity's runRequest, with onOpenVideoPackage as the second block; any other mode
 * is set at once.
 */
package com.solvilix.school.video.ui

internal class PlayModeSelectionListener(private val activity: SchoolVideoActivity) : (PlayModeManager.PlayMode) -> Unit {
    override fun invoke(mode: PlayModeManager.PlayMode) {
        when (mode) {
            PlayModeManager.PlayMode.REPEAT_SENTENCE, PlayModeManager.PlayMode.REPEAT_ARTICLE -> {
                activity.requestWithCallbacks({
                    if (mode == PlayModeManager.PlayMode.REPEAT_SENTENCE) {
                        // Start repeating from the sentence at the current position, or the first one
                        val timeline = activity.timelineManager.findTimelineAt(activity.videoPlayerManager.position)
                        // Set before setPlayMode, so the mode is applied with its sentence already
                        // in place.
                        activity.playModeManager.setCurrentTimeline(timeline ?: activity.timelineManager.timelines.first())
                    }
                    activity.playModeManager.setPlayMode(mode)
                }, { activity.openVideoPackagePage() })
            }
            else -> {
                activity.playModeManager.setPlayMode(mode)
            }
        }
    }
}
