/*
 * Handles a timeline click by pausing the player, jumping to the clicked tag's start, and sending
 * a tracking event with the replay's plan and video ids.
 */
package com.solvilix.biz.broadcast.detail

import app.tracking2.Tracker
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag

internal class SeekToTagOnTimelineClick(private val activity: BroadcastReplayActivity,
                                               private val tags: List<VideoTag>) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.componentVideoPlayer.pause()
        // Tag seconds become milliseconds; position must be a valid index into tags.
        activity.componentVideoPlayer.seekTo(tags[position].seconds * 1000L)
        Tracker.getDefault().createEvent("cetlive_RecordVideo_Timeline_Click")
            .put("plan_id", activity.replayData.planId)
            .put("course_id", activity.replayData.videoId)
            .send()
    }
}
