package com.solvilix.biz.broadcast.detail

internal class BroadcastDetailActivitySetupComponentsClosure2x2(
    private val activity: BroadcastDetailActivity
) : () -> Unit {

    /**
     * Only stops the input's loading indicator.
     */
    override fun invoke() {
        activity.textInput.hideLoading()
    }

}
