package com.solvilix.biz.broadcast.detail

internal class BroadcastDetailActivitySetupComponentsClosure2x4(
    private val activity: BroadcastDetailActivity
) : (String) -> Unit {

    /**
     * Passes each message to tracking unchanged.
     */
    override fun invoke(message: String) {
        activity.trackLiveMessage(message)
    }

}
