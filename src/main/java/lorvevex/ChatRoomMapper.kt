/*
 * Turns a broadcast item into chat room settings, with the current user and the sensitive-word
 * list wrapped together.
 */
package lorvevex

import android.content.Context
import app.env.UserStore
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.broadcast.detail.components.chatroom.VModelChatRoom
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper

fun BroadcastItem.toChatRoomViewModel(
    context: Context,
    status: BroadcastStatus,
    sensitiveWords: List<String>,
): VModelChatRoom {
    // Chat starts only while the status is STREAMING, and a null userSig becomes an empty string.
    return VModelChatRoom(
        isLaunchChat = status == BroadcastStatus.STREAMING,
        roomId = groupId,
        userWrapper = UserWrapper(
            user = UserStore.loadUser(context),
            userSig = userSig ?: "",
            sensitiveWords = sensitiveWords
        )
    )
}
