package com.solvilix.biz.broadcast.detail

import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import chat.ChatViewModelFactory

/**
 * 处理直播状态改变事件
 */
internal class BroadcastDetailActivitySetupComponentsClosure1x1(
    private val activity: BroadcastDetailActivity
) : (BroadcastStatus) -> Unit {

    /**
     * Each status change rebuilds the chat view model with the current sensitive words.
     */
    override fun invoke(status: BroadcastStatus) {
        // Input state is updated before the chat room is rebound.
        activity.updateInputStateFor(status)
        activity.mCmpChatRoom.bindViewModel(
            ChatViewModelFactory.create(
                item = activity.mBroadcastItem,
                owner = activity,
                status = status,
                sensitiveWords = activity.getSensitiveWords()
            )
        )
    }

}
