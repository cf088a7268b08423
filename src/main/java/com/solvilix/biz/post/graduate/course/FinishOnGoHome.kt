/*
 * Callback bound to one activity that closes it when invoked.
 */
package com.solvilix.biz.post.graduate.course

internal class FinishOnGoHome(private val activity: VideoCourseActivity) : () -> Unit {
    /**
     * 关闭页面
     */
    override fun invoke() {
        activity.finish()
    }
}
