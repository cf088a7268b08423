/*
 * Pause callback that switches the indicator wrapper back to its content view.
 */
package com.solvilix.biz.post.graduate.course

internal class ShowContentOnPause(private val activity: VideoCourseActivity) : () -> Unit {

    /**
     * 隐藏播放错误页面
     */
    override fun invoke() {
        activity.binding.indicatorWrapper.showContent()
    }


}
