/*
 * Forwards a rating and comment to the activity's remark tracking, leaving both values unchanged.
 */
package com.solvilix.biz.broadcast.detail

internal class TrackReplayRemark(private val activity: BroadcastReplayActivity) : (Int, String) -> Unit {
    override fun invoke(rating: Int, comment: String) {
        activity.trackRemarkClick(rating, comment)
    }
}
