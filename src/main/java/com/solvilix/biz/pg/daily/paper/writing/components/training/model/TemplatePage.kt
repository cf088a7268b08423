/*
 * Carries one template-based learning page with a bilingual sentence, its expression, audio and
 * template sentences.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.common.api.model.TemplateSentence

/**
 * npcPic and npcText default to null and may be omitted; every other field must be passed.
 */
@Keep
data class TemplatePage(
    val index: Int,
    val npcPic: String? = null,
    val npcText: String? = null,
    val sentenceCn: String,
    val sentenceEn: String,
    val expression: String,
    val sentenceAudioData: AudioData,
    val templateSentences: List<TemplateSentence>,
) : ILearningPage
