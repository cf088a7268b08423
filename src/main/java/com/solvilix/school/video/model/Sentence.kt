/*
 * A raw lesson sentence whose start and end timestamp strings SentenceMapper parses into
 * milliseconds.
 */
package com.solvilix.school.video.model

import androidx.annotation.Keep

@Keep
data class Sentence(
    val content: String?,
    val end: String?,
    val phrases: List<Phrase>?,
    val sequence: Int?,
    val start: String?,
    val translation: String?,
    val vocabs: List<Vocab>?,
)
