/*
 * Callback handing each message string to the activity's live message tracking.
 */
package com.solvilix.biz.broadcast.detail

internal class TrackSensitiveMessage(
    private val activity: BroadcastDetailActivity
) : (String) -> Unit {

    override fun invoke(message: String) {
        activity.trackLiveMessage(message)
    }

}
