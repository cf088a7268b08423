/*
 * Mutable holder for an audio format code, default 1, plus extra key-value options.
 */
package com.solvilix.biz.bytedance.audio

data class ASRConfig(
        /** 音频格式 */
        var audioFormat: Int = 1,

        /** 额外选项，key-value对 */
        var options: MutableMap<String, Any> = mutableMapOf(),
)
