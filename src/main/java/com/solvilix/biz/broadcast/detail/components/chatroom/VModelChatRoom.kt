/*
 * Immutable data class that extends Model and carries a room id, a user wrapper and an
 * isLaunchChat flag.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom

import com.solvilix.base.http.Model
import com.solvilix.biz.broadcast.sdk.im.model.UserWrapper

data class VModelChatRoom(val isLaunchChat: Boolean,
                          val roomId: String,
                          val userWrapper: UserWrapper
) : Model()
