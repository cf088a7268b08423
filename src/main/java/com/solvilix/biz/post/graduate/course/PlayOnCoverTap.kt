package com.solvilix.biz.post.graduate.course

import com.solvilix.biz.base.ktx.setGone

/**
 * Hides the toolbar and plays the video; same body as PlayOnReplay, so keep the two in step.
 */
internal class PlayOnCoverTap(private val activity: VideoCourseActivity) : () -> Unit {
    /**
     * 隐藏工具栏，播放视频
     */
    override fun invoke() {
        activity.binding.videoCourseToolbar.setGone()
        activity.playVideo()
    }
}
