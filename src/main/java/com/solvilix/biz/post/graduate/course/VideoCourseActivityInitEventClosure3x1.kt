package com.solvilix.biz.post.graduate.course

/**
 * Close handler; it only finishes the activity and saves no progress.
 */
internal class VideoCourseActivityInitEventClosure3x1(private val activity: VideoCourseActivity) : () -> Unit {
    /**
     * 关闭页面
     */
    override fun invoke() {
        activity.finish()
    }
}
