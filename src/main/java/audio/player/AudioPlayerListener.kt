/*
 * Holds optional playback handlers that AudioPlayer invokes through safe calls, so any handler
 * left null is skipped. The properties can be set only through the same-named functions, which are
 * meant for configureListener's builder block, and calling one again replaces the previous
 * handler.
 */
package audio.player

import com.solvilix.biz.base.media.audio.player.AudioData

/**
 * 音频播放监听
 */
class AudioPlayerListener {
    var onProgress: ((current: Long, total: Long) -> Unit)? = null
        private set
    var onStart: ((audio: AudioData) -> Unit)? = null
        private set
    var onEnd: ((audio: AudioData) -> Unit)? = null
        private set
    var onStop: ((audio: AudioData) -> Unit)? = null
        private set
    var onError: ((exception: Throwable) -> Unit)? = null
        private set

    fun onError(action: (exception: Throwable) -> Unit) {
        onError = action
    }

    fun onStop(action: (audio: AudioData) -> Unit) {
        onStop = action
    }

    fun onStart(action: (audio: AudioData) -> Unit) {
        onStart = action
    }

    fun onEnd(action: (audio: AudioData) -> Unit) {
        onEnd = action
    }

    fun onProgress(action: (current: Long, total: Long) -> Unit) {
        onProgress = action
    }
}
