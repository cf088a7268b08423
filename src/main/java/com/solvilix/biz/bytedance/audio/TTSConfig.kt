package com.solvilix.biz.bytedance.audio

/**
 * TTS配置类，用于配置语音合成的各种参数
 */
data class TTSConfig(

    /**
     * 语速（1.0为正常语速）
     */
    var speed: Double = 1.0,

    /**
     * 其他配置选项
     */
    var options: MutableMap<String, Any?> = mutableMapOf()
)
