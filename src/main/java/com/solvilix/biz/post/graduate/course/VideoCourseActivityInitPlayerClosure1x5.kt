package com.solvilix.biz.post.graduate.course

import com.solvilix.biz.base.ktx.setGone

/**
 * Hides the toolbar and plays the video; same body as Closure1x4, so keep the two in step.
 */
internal class VideoCourseActivityInitPlayerClosure1x5(private val activity: VideoCourseActivity) : () -> Unit {
    /**
     * 隐藏工具栏，播放视频
     */
    override fun invoke() {
        activity.binding.videoCourseToolbar.setGone()
        activity.playVideo()
    }


}
