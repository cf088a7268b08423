/*
 * Tells the activity's paragraph adapter to rebind all its items when invoked.
 */
package com.solvilix.biz.broadcast.detail

internal class RefreshParagraphsOnSeek(private val activity: BroadcastReplayActivity) :
    () -> Unit {
    override fun invoke() {
        activity.paragraphAdapter.notifyDataSetChanged()
    }
}
