/*
 * Wraps Tencent IM group conversations: getMessages loads a room's history, sendMessage sends to a
 * room, and one field holds the new-message listener. Results reach callers through success and
 * error lambdas. SDK messages are wrapped by MessageFactory, and a missing error text becomes
 * "Unknown Error".
 */
package imcore

import app.imessage.BaseMessage
import app.imessage.MessageFactory
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMValueCallBack

/**
 * Group (chat room) messages through the Tencent IM SDK: history, sending and the one new-message
 * listener; SDK messages come back wrapped by MessageFactory.
 */
object MessageManager {

    private var newMsgListener: TIMMessageListener? = null

    private fun conversation(roomId: String) =
        TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId)

    fun getMessages(
        roomId: String,
        count: Int,
        lastMessage: BaseMessage?,
        success: (List<BaseMessage>) -> Unit,
        error: (Int, String) -> Unit
    ) {
        // A null lastMessage passes null as the anchor; otherwise the TIMMessage inside the given
        // wrapper is passed.
        conversation(roomId).getMessage(count, lastMessage?.message, object : TIMValueCallBack<List<TIMMessage>> {
            override fun onSuccess(msgs: List<TIMMessage>?) {
                // A null list becomes empty, and messages with zero elements are dropped before
                // wrapping, so success always receives a list, possibly empty.
                success(msgs.orEmpty().filter { it.elementCount > 0 }.map { MessageFactory.wrap(it) })
            }

            override fun onError(code: Int, desc: String?) {
                error(code, desc ?: "Unknown Error")
            }
        })
    }

    fun sendMessage(
        roomId: String,
        message: TIMMessage,
        success: (BaseMessage) -> Unit,
        error: (Int, String) -> Unit
    ) {
        conversation(roomId).sendMessage(message, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(msg: TIMMessage?) {
                // If the SDK hands back no message, the message that was sent is wrapped instead.
                success(MessageFactory.wrap(msg ?: message))
            }

            override fun onError(code: Int, desc: String?) {
                error(code, desc ?: "Unknown Error")
            }
        })
    }

    fun addNewMsgListener(action: (List<BaseMessage>) -> Unit) {
        // The previous listener is unregistered first, so this object keeps at most one SDK
        // listener, and a second call replaces the earlier action.
        removeNewMsgListener()
        val listener = TIMMessageListener { msgs ->
            action(msgs.orEmpty().filter { it.elementCount > 0 }.map { MessageFactory.wrap(it) })
            false
        }
        newMsgListener = listener
        TIMManager.getInstance().addMessageListener(listener)
    }

    fun removeNewMsgListener() {
        newMsgListener?.let { TIMManager.getInstance().removeMessageListener(it) }
        // The field is cleared, so a second remove call does nothing.
        newMsgListener = null
    }
}
