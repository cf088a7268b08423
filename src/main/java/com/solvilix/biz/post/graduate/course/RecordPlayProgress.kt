/*
 * Progress callback that stores the furthest play position on the activity and completes the
 * course once 80% has been watched.
 */
package com.solvilix.biz.post.graduate.course

internal class RecordPlayProgress(private val activity: VideoCourseActivity) : (Long, Long) -> Unit {

    /**
     * 记录播放进度
     * 播放进度达到总进度的80%则记录完成课程
     */
    override fun invoke(progress: Long, duration: Long) {
        activity.apply {
            // Seeking back never lowers the stored position.
            if (progress > playPosition){
                playPosition = progress
                this.duration = duration
            }

            // finishLoading blocks repeat calls; with duration 10000 this fires at progress 8000,
            // and it never fires while duration is zero.
            if (!studyFinished && !finishLoading && duration > 0 && progress >= duration * 0.8f) {
                finishLoading = true
                finishVideoCourse()
            }
        }
    }


}
