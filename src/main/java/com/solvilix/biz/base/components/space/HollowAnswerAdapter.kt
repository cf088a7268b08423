/*
 * Container for VModelHollowAnswer that passes fixed null, zero and false arguments to
 * BaseContainer. It exposes internal lookups for an image view and for audio data, plus creation
 * of its inner holder type.
 */
package com.solvilix.biz.base.components.space

import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData
import ui.holder.BaseContainer

class HollowAnswerAdapter protected constructor() :
    BaseContainer<VModelHollowAnswer>(null, null, 0, null, false) {
    inner class HollowAnswerHolder

    internal fun findAudioData(): AudioData? {
        throw NullPointerException()
    }

    internal fun createHolder(): HollowAnswerHolder {
        throw NullPointerException()
    }

    internal fun findImageView(): ImageView? {
        throw NullPointerException()
    }
}
