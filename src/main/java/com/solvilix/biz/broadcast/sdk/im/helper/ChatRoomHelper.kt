/*
 * Drives the chat-room lifecycle through the IM managers as chained callbacks: entering logs in,
 * then updates the profile, then joins the room, and leaving quits the room, then logs out. Each
 * step starts only from the previous step's success callback. Any failure passes its code and
 * message to the caller's error callback and ends the chain. Fetching, sending and listener
 * registration wrap MessageManager, and incoming messages are narrowed to chat-room conversations
 * before they reach the caller. The object keeps no state beyond its log tag.
 */
package com.solvilix.biz.broadcast.sdk.im.helper

import android.util.Log
import com.solvilix.biz.broadcast.sdk.im.filter.IMConversationType
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import im.tencent.GroupManager
import im.tencent.LoginManager
import imcore.MessageManager
import im.tencent.ProfileManager
import app.imessage.BaseMessage

object ChatRoomHelper {

    private const val TAG = "ChatRoomHelper"

    /** 加入一个聊天室 */
    private fun joinChatRoom(roomId: String, success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {
        // This is the last step of enterChatRoom, so the caller's success fires only here, after
        // login, profile update and join have all succeeded.
        GroupManager.applyJoinGroup2(roomId, successCallback = {
            success?.invoke()
            Log.d(TAG, "成功进入聊天室")
        }, errorCallback = { code, msg ->
            error?.invoke(code, msg)
            Log.d(TAG, "进入聊天室失败code: $code  msg: $msg")
        })
    }

    /** 用户退出登录 */
    private fun logoutIM(success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {
        // This runs only after quitGroup2 succeeds in exitChatRoom, and its success is the
        // caller's overall exit success.
        LoginManager.logout2({
            success?.invoke()
            Log.d(TAG, "退出登录")
        }, { code, msg ->
            error?.invoke(code, msg)
            Log.d(TAG, "登录失败code: $code  msg: $msg")
        })
    }

    /** 修改昵称和头像 */
    private fun updateUserProfile(
        roomId: String,
        wrapper: UserWrapper,
        success: (() -> Unit)?,
        error: ((Int, String) -> Unit)?
    ) {
        // Sends the wrapper's filteredNickname with the user's avatar, and the join is attempted
        // only after this update succeeds.
        ProfileManager.updateProfile(wrapper.filteredNickname, wrapper.user.avatar, {
            Log.d(TAG, "修改个人信息成功")
            joinChatRoom(roomId, success, error)
        }, { code, msg ->
            Log.d(TAG, "修改个人信息失败code: $code msg: $msg")
            error?.invoke(code, msg)
        })
    }

    /**
     * 登录
     * 修改昵称和头像
     * 加入聊天室
     *
     * @param roomId    聊天室ID
     * @param userWrapper 用户信息包装类
     */
    fun enterChatRoom(roomId: String, userWrapper: UserWrapper, success: (() -> Unit)?, error: ((Int, String) -> Unit)?) {
        // A login failure skips both the profile update and the join, so the caller's success is
        // never invoked for that attempt.
        LoginManager.login2(userWrapper.user.userIdStr, userWrapper.userSig, {
            Log.d(TAG, "登录成功")
            updateUserProfile(roomId, userWrapper, success, error)
        }, { code, msg ->
            error?.invoke(code, msg)
            Log.d(TAG, "登录失败code: $code  msg: $msg")
        })
    }

    /**
     * 退出聊天室,先退出聊天室，再退出登录
     *
     * @param roomId 退出房间的id
     */
    fun exitChatRoom(
        roomId: String,
        success: (() -> Unit)? = null,
        error: ((Int, String) -> Unit)? = null
    ) {
        // If quitting fails, logout is not attempted and only the error callback runs.
        GroupManager.quitGroup2(roomId, {
            Log.d(TAG, "成功退出聊天室")
            logoutIM(success, error)
        }, { code, msg ->
            error?.invoke(code, msg)
            Log.d(TAG, "登录失败code: $code  msg: $msg")
        })
    }

    /**
     * 接口方式拉取消息
     *
     * @param roomId 聊天室id
     * @param count 拉取消息数量
     * @param lastMessage 设置下次拉取消息的最后一条消息指定
     * @param success 成功回调
     * @param error 失败回调
     */
    fun getMessage(
        roomId: String,
        count: Int = 20,
        lastMessage: BaseMessage? = null,
        success: ((List<BaseMessage>) -> Unit)? = null,
        error: ((Int, String) -> Unit)? = null
    ) {
        // By default this fetches 20 messages, and a null lastMessage is passed through to
        // MessageManager unchanged.
        MessageManager.getMessages(
            roomId = roomId,
            count = count,
            lastMessage = lastMessage,
            success = {
                success?.invoke(it)
            },
            error = { code, msg ->
                error?.invoke(code, msg)
                Log.d(TAG, "刷新会话列表失败code: $code  msg: $msg")
            }
        )
    }

    /**
     * 增加人数监听的回调
     * @param memberNumAction 你的回调
     */
    fun addMemberNumListener(memberNumAction: ((Long) -> Unit)) {
        // Hands the callback straight to GroupManager, and it receives the member count as a Long.
        GroupManager.setMemberNumListener(memberNumAction)
    }

    /**
     * 注册消息通知回调
     * @param newMsgAction 你要干的事儿
     */
    fun registerNewMsgListener(newMsgAction: ((List<BaseMessage>) -> Unit)?) {
        MessageManager.addNewMsgListener {
            // A batch with no chat-room message is dropped, so the callback never gets an empty
            // list; for example, a batch of three holding one chat-room message delivers a list of
            // one.
            if (it.any { msg -> msg.conversationType == IMConversationType.CHAT_ROOM }) {
                newMsgAction?.invoke(it.filter { msg -> msg.conversationType == IMConversationType.CHAT_ROOM })
            }
        }
    }

    /** 移除消息接收监听器 */
    fun removeNewMsgListener() {
        MessageManager.removeNewMsgListener()
        Log.d(TAG, "移除新消息接收监听器~~~")
    }

    /**
     * 发送信息
     *
     * @param roomId 聊天室id
     * @param message 要发送的消息
     * @param success 成功回调
     * @param error 失败回调
     */
    fun sendMessage(roomId: String, message: String, success: ((BaseMessage) -> Unit)?, error: ((Int, String) -> Unit)?) {
        // Wraps the plain string in a TIMMessage holding a single text element, and success
        // receives the BaseMessage that MessageManager reports rather than this TIMMessage.
        val message1 = TIMMessage()
        val elem = TIMTextElem()
        elem.text = message
        message1.addElement(elem)
        MessageManager.sendMessage(roomId = roomId, message = message1, success = { msg ->
            success?.invoke(msg)
            Log.d(TAG, "消息发送成功: $msg")
        }, error = { code, msg ->
            Log.d(TAG, "消息发送失败code: $code msg: $msg")
            error?.invoke(code, msg)
        })
    }
}
