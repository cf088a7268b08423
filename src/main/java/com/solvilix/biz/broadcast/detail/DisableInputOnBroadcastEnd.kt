/*
 * Callback that sets the activity's ended flag, then disables its text input and replaces the hint
 * with an ended notice.
 */
package com.solvilix.biz.broadcast.detail

/**
 * 处理直播结束事件
 */
internal class DisableInputOnBroadcastEnd(
    private val activity: BroadcastDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.isEnded = true
        activity.textInput.run {
            setInputEnabled(false)
            setHint("直播已结束")
        }
    }

}
