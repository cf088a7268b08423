/*
 * Callback that opens the next part's jumpUrl and then finishes the activity; it does nothing when
 * videoData has no next part.
 */
package com.solvilix.biz.post.graduate.course

internal class OpenNextPartAndFinish(private val activity: VideoCourseActivity) : () -> Unit {
    /**
     * 如果课程详情包含下一部分，则打开下一部分并关闭本页面
     */
    override fun invoke() {
        activity.apply {
            // nextPart is a var, so this check cannot smart-cast it; hence requireNotNull below.
            if (videoData.nextPart != null) {

                /**
                 * 获取下一部分的跳转地址并打开
                 */
                openUrl(requireNotNull(videoData.nextPart).jumpUrl)
                /**
                 * 关闭本页面
                 */
                finish()
            }
        }
    }

}
