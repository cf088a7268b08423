/*
 * Lists the pcm, wav and mp3 formats, each with its lowercase name.
 */
package com.solvilix.biz.bytedance.audio

enum class AudioFormat(val value: String) {
    PCM("pcm"),

    WAV("wav"),

    MP3("mp3")
}
