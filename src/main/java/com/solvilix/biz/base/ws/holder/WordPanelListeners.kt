/*
 * Holds two optional callbacks, one for audio taps and one for collect taps, which callers
 * register through the two methods and a word panel reads and invokes.
 */
package com.solvilix.biz.base.ws.holder

import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData

class WordPanelListeners {

    /**
     * 播放音频
     * @param audioData 发音数据
     */
    var audioAction: ((view: ImageView,  audioData: AudioData) -> Unit)? = null
        /**
         * The private setter means only onAudioClick can assign this; it stays null until that is
         * called.
         */
        private set
    //上面的语句是用函数作为类型

    var collectAction: ((favorite: Boolean) -> Unit)? = null
        private set

    fun onAudioClick(action: (view: ImageView, audioData: AudioData) -> Unit) {
        audioAction = action
    }

    fun onCollectClick(action: (favorite: Boolean) -> Unit) {
        collectAction = action
    }

}
