/*
 * Lists the conversation kinds that incoming messages are tagged with and filtered by.
 */
package com.solvilix.biz.broadcast.sdk.im.filter

enum class IMConversationType {
    CHAT_ROOM, SYSTEM, C2C, INVALID
}
