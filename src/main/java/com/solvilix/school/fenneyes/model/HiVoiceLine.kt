/*
 * Holds one line's overall score, fluency, pronunciation and integrity, plus its per-word results;
 * every field defaults to zero or empty.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class HiVoiceLine(
    val score: Float = 0f,
    val fluency: Float = 0f,
    val pronunciation: Float = 0f,
    val integrity: Float = 0f,
    val words: List<HiVoiceWord> = emptyList()
)
