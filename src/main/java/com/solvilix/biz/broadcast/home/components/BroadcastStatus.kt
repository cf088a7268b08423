/*
 * Broadcast states that choose a list row's badge and tap behaviour.
 */
package com.solvilix.biz.broadcast.home.components

enum class BroadcastStatus {
    WAITING,
    INCOMING,
    REVIEWING,
    UPLOADING,
    STREAMING,
    OFFLINE
}
