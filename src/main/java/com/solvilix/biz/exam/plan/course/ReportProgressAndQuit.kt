/*
 * Asks the activity to report progress, then finishes it.
 */
package com.solvilix.biz.exam.plan.course

internal class ReportProgressAndQuit(
  private val activity: ReadingVideoCourseActivity
) : () -> Unit {

  override fun invoke() {
    activity.reportProgress()
    activity.finish()
  }
}
