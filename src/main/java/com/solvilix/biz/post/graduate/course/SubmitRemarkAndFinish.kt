/*
 * Callback taking a question value and a comment: it submits the remark through the activity, then
 * calls finishStudy.
 */
package com.solvilix.biz.post.graduate.course

internal class SubmitRemarkAndFinish(private val activity: VideoCourseActivity) : (Int, String) -> Unit {

    /**
     * 提交评论，之后加载下一个part
     */
    override fun invoke(question: Int, comment: String) {
        with(activity) {
            submitRemark(question, comment)
            /**
             * 如果有下一节则加载下一节，没有则退出
             */
            finishStudy()
        }
    }
}
