/*
 * Holds a thinking learning page: a styled Chinese sentence plus the list of thinking sentences
 * shown with it.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import android.text.SpannedString
import androidx.annotation.Keep

@Keep
data class ThinkingPage(
    val sentenceCn: SpannedString,
    val thinkingSentences: List<ThinkingSentence>,
) : ILearningPage
