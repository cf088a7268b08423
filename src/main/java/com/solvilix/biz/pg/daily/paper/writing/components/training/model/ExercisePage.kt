/*
 * One exercise page holding Chinese and English sentences, a stem, answer choices and sentence
 * audio, plus a mutable checkedIds string; it implements ILearningPage.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep
import com.solvilix.biz.base.media.audio.player.AudioData

@Keep
data class ExercisePage(
        val index: Int,
        val sentenceCn: String,
        val sentenceEn: String,
        val stem: String,
        val answers: List<Answer>,
        val sentenceAudioData: AudioData,
        var checkedIds: String? = "",
        val isLast: Boolean = false
) : ILearningPage
