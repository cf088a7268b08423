/*
 * Base of every chat message wrapper. It reads sender, time and conversation data from the wrapped
 * TIMMessage once, at construction. Null strings become empty strings, and a missing conversation
 * becomes INVALID.
 */
package app.imessage

import com.solvilix.biz.base.ktx.formatRelativeTime
import com.solvilix.biz.broadcast.sdk.im.filter.IMConversationType
import com.tencent.imsdk.TIMMessage
import im.convert.toIMConversationType

/**
 * 具体的消息都要从这里继承
 */
sealed class BaseMessage(val message: TIMMessage) {

    val self: Boolean = message.isSelf

    val timeText: String = formatRelativeTime(message.timestamp())

    val senderNickname: String = message.senderNickname.orEmpty()

    val senderFaceUrl: String = message.senderFaceUrl.orEmpty()

    val sender: String = message.sender.orEmpty()

    val conversationType: IMConversationType = message.conversation?.let {
        it.type.toIMConversationType()
    } ?: IMConversationType.INVALID

}
