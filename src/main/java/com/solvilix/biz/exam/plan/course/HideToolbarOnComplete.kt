/*
 * Hides the activity's video toolbar by calling setGone on it when invoked.
 */
package com.solvilix.biz.exam.plan.course

import com.solvilix.biz.base.ktx.setGone

internal class HideToolbarOnComplete(
  private val activity: ReadingVideoCourseActivity
) : () -> Unit {

  override fun invoke() {
    activity.toolbarBinding.toolbarVideo.setGone()
  }

}
