/*
 * Holds one sentence with parsed start and end milliseconds, as built by SentenceMapper, along
 * with its translation and annotations.
 */
package com.solvilix.school.video.core

import androidx.annotation.Keep
import com.solvilix.school.video.model.Phrase
import com.solvilix.school.video.model.Vocab

@Keep
data class SentenceTimeline(
    val sequence: Int,
    val startMs: Long,
    val endMs: Long,
    val content: String,
    val translation: String?,
    val vocabs: List<Vocab>?,
    val phrases: List<Phrase>?,
)
