/*
 * Callback that delegates to the text input's resetInput and does nothing else.
 */
package com.solvilix.biz.broadcast.detail

internal class ResetInputOnMessageShown(
    private val activity: BroadcastDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.textInput.resetInput()
    }

}
