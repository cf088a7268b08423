/*
 * Updates the activity's playback state from each position and duration report, unlocking
 * finishing once and keeping the furthest position reached.
 */
package com.solvilix.biz.exam.plan.course

internal class RecordPlayProgress(
  private val activity: ReadingVideoCourseActivity
): (Long, Long) -> Unit {

  override fun invoke(
    position: Long,
    duration: Long
  ) {
    // 记录当前进度
    activity.lastPosition = position

    // 进度超过 85% 以上，可打卡
    if (position >= duration * 0.85F && !activity.canFinish) {
      // With duration 100000, position 85000 passes, and canFinish stops later repeats.
      activity.canFinish = true
      activity.enableFinishButton()
    }

    // 记录播放总时长
    if (position > activity.playedMillis) {
      activity.playedMillis = position
      activity.videoDurationMillis = duration
    }
  }

}
