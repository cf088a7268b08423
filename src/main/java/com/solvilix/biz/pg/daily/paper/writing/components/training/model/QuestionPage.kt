/*
 * Bundles one question page, usable wherever an ILearningPage is expected: a styled sentence, a
 * plain sentence, a stem, answers and audio.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import android.text.SpannedString
import androidx.annotation.Keep
import com.solvilix.biz.base.media.audio.player.AudioData

@Keep
data class QuestionPage(
        val trainingNodeId: String,
        val sentenceCn: SpannedString,
        val sentenceEn: String,
        val stem: String,
        val answers: List<Answer>,
        val sentenceAudioData: AudioData,
        var checkedIds: String? = ""
) : ILearningPage
