/*
 * Callback that shows or hides the activity's course toolbar to match the given flag, via
 * setVisibleIf.
 */
package com.solvilix.biz.post.graduate.course

import com.solvilix.biz.base.ktx.setVisibleIf

internal class SyncToolbarVisibility(private val activity: VideoCourseActivity) : (Boolean) -> Unit {

    /**
     * 切换工具栏的可见性
     */
    override fun invoke(visible: Boolean) {
        activity.binding.videoCourseToolbar.setVisibleIf(visible)
    }


}
