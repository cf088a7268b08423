/*
 * Callback that, on each status change, refreshes the input state and rebinds the chat room to a
 * new view model built from the broadcast item.
 */
package com.solvilix.biz.broadcast.detail

import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import lorvevex.toChatRoomViewModel

/**
 * 处理直播状态改变事件
 */
internal class RebindChatOnStatusChange(
    private val activity: BroadcastDetailActivity
) : (BroadcastStatus) -> Unit {

    override fun invoke(status: BroadcastStatus) {
        // Input state is updated before the rebind; sensitiveWords is read at call time, so the
        // current list is used.
        activity.updateInputState(status)
        activity.chatRoom.bindViewModel(
            activity.broadcastItem.toChatRoomViewModel(
                context = activity,
                status = status,
                sensitiveWords = activity.sensitiveWords
            )
        )
    }

}
