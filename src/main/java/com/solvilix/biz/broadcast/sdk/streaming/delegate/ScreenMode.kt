/*
 * Three playback modes with no extra data: automatic, top-speed and flow.
 */
package com.solvilix.biz.broadcast.sdk.streaming.delegate

enum class ScreenMode {
    // 自适应
    MODE_AUTO,

    // 极速模式
    MODE_TOP_SPEED,

    // 流畅模式
    MODE_FLOW
}
