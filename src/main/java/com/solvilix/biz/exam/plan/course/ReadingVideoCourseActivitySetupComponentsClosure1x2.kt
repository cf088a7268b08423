package com.solvilix.biz.exam.plan.course

internal class ReadingVideoCourseActivitySetupComponentsClosure1x2(
  val activity: ReadingVideoCourseActivity
) : () -> Unit {

  /**
   * Invoking this closure always just calls playVideo on the activity.
   */
  override fun invoke() {
    activity.playVideo()
  }

}
