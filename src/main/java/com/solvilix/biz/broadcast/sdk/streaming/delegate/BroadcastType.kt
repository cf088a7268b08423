/*
 * Enumerates four playback stream types, covering FLV, RTMP and HLS protocols.
 */
package com.solvilix.biz.broadcast.sdk.streaming.delegate

enum class BroadcastType {
    PLAY_TYPE_FLV,
    PLAY_TYPE_RTMP,
    PLAY_TYPE_RTMP_ACC,
    PLAY_TYPE_VOD_HLS
}
