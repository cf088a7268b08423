package com.solvilix.biz.exam.plan.course

internal class TrackVideoRemark(
  private val activity: ReadingVideoCourseActivity
): (Int, String) -> Unit {

  /**
   * The score and comment are passed to trackRemark unchanged.
   */
  override fun invoke(
    score: Int,
    comment: String
  ) {
    activity.trackRemark(score, comment)
  }

}
