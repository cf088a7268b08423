package com.solvilix.biz.exam.plan.course

import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.exam.plan.common.api.model.Progress

internal class ResumeFromSavedProgress(
  private val videoModel: VideoData,
  private val activity: ReadingVideoCourseActivity
): (Progress) -> Unit {

  override fun invoke(it: Progress) {
    activity.mVideoPlayer.updateData(videoModel)
    // Binding reads the position kept on this device; the saved offset (seconds, e.g. 90 becomes
    // 90000L) then replaces it so playback resumes there.
    videoModel.historyProgress = it.offset * 1000L
  }

}
