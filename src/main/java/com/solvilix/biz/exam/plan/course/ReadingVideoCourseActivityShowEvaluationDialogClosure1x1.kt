package com.solvilix.biz.exam.plan.course

internal class ReadingVideoCourseActivityShowEvaluationDialogClosure1x1(
  private val activity: ReadingVideoCourseActivity
): (Int, String) -> Unit {

  /**
   * The score and comment are passed to trackRemarkOf unchanged.
   */
  override fun invoke(
    score: Int,
    comment: String
  ) {
    activity.trackRemarkOf(score, comment)
  }

}
