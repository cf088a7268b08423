package com.solvilix.biz.exam.plan.course

import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.exam.plan.common.api.model.Progress

internal class ReadingVideoCourseActivityRenderComponentsClosure1x1(
  private val videoModel: VideoData,
  private val activity: ReadingVideoCourseActivity
): (Progress) -> Unit {

  override fun invoke(it: Progress) {
    // The offset is treated as seconds and scaled to milliseconds, for example 90 becomes 90000L.
    videoModel.historyProgress = it.offset * 1000L
    // The resume position is set on the model before prepare() so playback starts from the saved
    // offset.
    activity.mVideoPlayer.prepare(videoModel)
  }

}
