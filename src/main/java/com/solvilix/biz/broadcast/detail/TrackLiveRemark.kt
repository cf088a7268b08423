/*
 * Callback passing a live id and comment straight to the activity's remark tracking.
 */
package com.solvilix.biz.broadcast.detail

internal class TrackLiveRemark(
    private val activity: BroadcastDetailActivity
) : (Int, String) -> Unit {

    override fun invoke(liveId: Int, comment: String) {
        activity.trackRemark(liveId, comment)
    }

}
