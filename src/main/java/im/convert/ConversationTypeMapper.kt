/*
 * Converts conversation types both ways between the Tencent IM SDK and the app's IM layer. C2C
 * pairs with C2C, Group with CHAT_ROOM and System with SYSTEM. Any other value maps to the invalid
 * type on either side.
 */
package im.convert

import com.solvilix.biz.broadcast.sdk.im.filter.IMConversationType
import com.tencent.imsdk.TIMConversationType

fun TIMConversationType.toIMConversationType(): IMConversationType {
    return when (this) {
        TIMConversationType.C2C -> IMConversationType.C2C
        TIMConversationType.Group -> IMConversationType.CHAT_ROOM
        TIMConversationType.System -> IMConversationType.SYSTEM
        else -> IMConversationType.INVALID
    }
}

fun IMConversationType.toTIMConversationType(): TIMConversationType {
    return when (this) {
        IMConversationType.C2C -> TIMConversationType.C2C
        IMConversationType.CHAT_ROOM -> TIMConversationType.Group
        IMConversationType.SYSTEM -> TIMConversationType.System
        else -> TIMConversationType.Invalid
    }
}
