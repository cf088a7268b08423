/*
 * Callback forwarding each member count unchanged to the streaming player's display.
 */
package com.solvilix.biz.broadcast.detail

internal class ShowMemberCount(
    private val activity: BroadcastDetailActivity
) : (Long) -> Unit {

    override fun invoke(memberCount: Long) {
        activity.streamingPlayer.showMemberCount(memberCount)
    }
}
