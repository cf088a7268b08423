/*
 * A sentence score with its per-word results, defaulting to zero and an empty list.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class ReportSentence(
    val score: Double = 0.0,
    val words: List<ReportWord> = emptyList()
)
