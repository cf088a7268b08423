/*
 * Reading report holding averaged scores, durations, per-sentence results and the user's rank
 * fields.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class ArticleReport(
    val avgScore: Double = 0.0,
    val finishedSentenceCount: Int = 0,
    val fluency: Double = 0.0,
    val integrity: Double = 0.0,
    val pronunciation: Double = 0.0,
    val listeningDuration: Int? = null,
    val readingDuration: Int = 0,
    val sentences: List<ReportSentence> = listOf(),
    val userArticleCount: Int = 0,
    val userRank: Int = 0,
) {
    /**
     * The share of the count that lies after the user's rank, using integer division: rank 3 of 10
     * gives (10-3)*100/10 = 70. It is 0 unless both values are positive.
     */
    val percent: Int get() = if (userRank > 0 && userArticleCount > 0) (userArticleCount - userRank) * 100 / userArticleCount else 0
}
