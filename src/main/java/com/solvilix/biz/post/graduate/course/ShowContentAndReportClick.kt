package com.solvilix.biz.post.graduate.course

/**
 * Retry handler: the error view is hidden before playback restarts, so it does not cover the
 * player.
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
