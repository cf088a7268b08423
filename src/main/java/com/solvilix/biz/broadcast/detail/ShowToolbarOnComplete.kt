/*
 * Makes the activity's toolbar visible whenever invoked, regardless of its current state.
 */
package com.solvilix.biz.broadcast.detail

internal class ShowToolbarOnComplete(private val activity: BroadcastReplayActivity) :
    () -> Unit {
    override fun invoke() {
        activity.setToolbarVisible(true)
    }
}
