/*
 * Shows or hides the activity's video toolbar via setVisibleIf, according to the Boolean it
 * receives.
 */
package com.solvilix.biz.exam.plan.course

import com.solvilix.biz.base.ktx.setVisibleIf

internal class SetVideoToolbarVisible(
  private val activity: ReadingVideoCourseActivity
): (Boolean) -> Unit {

  override fun invoke(visible: Boolean) {
    activity.toolbarBinding.toolbarVideo.setVisibleIf(visible)
  }

}
