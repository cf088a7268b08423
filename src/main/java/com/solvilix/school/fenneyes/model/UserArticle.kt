/*
 * Holds a user's scores and counts for one article; the derived values are recomputed through
 * ArticleView on every read rather than stored.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep
import scoring.ArticleView

@Keep
data class UserArticle(
        val id: Int = 0,
        val userId: Int = 0,
        val articleId: Int = 0,
        val status: String = "",
        val listeningDuration: Double = 0.0,
        val fluency: Double = 0.0,
        val integrity: Double = 0.0,
        val pronunciation: Double = 0.0,
        val score: Double = 0.0,
        val count: Int = 0,
        val wordCount: Int = 0
) {
    /**
     * Sub-scores are truncated, not rounded, before averaging, so 85.9 is passed as 85.
     */
    val averageScore: Int
        get() = ArticleView.average(listOf(fluency.toInt(), integrity.toInt(), pronunciation.toInt()))

    val star: Int
        get() = ArticleView.toStar(score.toInt())
}
