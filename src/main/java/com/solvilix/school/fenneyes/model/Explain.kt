/*
 * Sentence explanation pairing a sentence and its translation with Point entries.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class Explain(
    val sentence: String,
    val translation: String,
    val points: List<Point>,
)
