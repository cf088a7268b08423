package com.solvilix.biz.post.graduate.course

/**
 * Start handler: once playback starts the error view is hidden, so it does not cover the player,
 * and the click is reported.
 */
internal class ShowContentAndReportClick(private val activity: VideoCourseActivity) : () -> Unit {

    /**
     * 隐藏错误后重新开始播放
     */
    override fun invoke() {
        activity.apply {
            binding.indicatorWrapper.showContent()
            reportClick()
        }
    }


}
