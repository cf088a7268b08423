/*
 * Two display options that decide how video frames fill their view.
 */
package com.solvilix.biz.broadcast.sdk.streaming.delegate

enum class RenderMode {
    // 铺满
    FULL_SCREEN,

    // 自适应
    ADJUST_RESOLUTION
}
