/*
 * Callback that only hides the text input's loading indicator.
 */
package com.solvilix.biz.broadcast.detail

internal class HideInputLoadingOnSendFailure(
    private val activity: BroadcastDetailActivity
) : () -> Unit {

    override fun invoke() {
        activity.textInput.hideLoading()
    }

}
