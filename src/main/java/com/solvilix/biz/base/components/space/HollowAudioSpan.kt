/*
 * Span that carries one AudioData; @Keep preserves it from code shrinking.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep
import com.solvilix.biz.base.media.audio.player.AudioData

@Keep
class HollowAudioSpan(val audioData: AudioData) :
    ISpan
