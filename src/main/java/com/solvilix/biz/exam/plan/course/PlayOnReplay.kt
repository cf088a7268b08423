package com.solvilix.biz.exam.plan.course

internal class PlayOnReplay(
  val activity: ReadingVideoCourseActivity
) : () -> Unit {

  /**
   * Invoking this closure always just calls playVideo on the activity.
   */
  override fun invoke() {
    activity.playVideo()
  }

}
