/*
 * Holds a user's scores and record URLs for one sentence of an article.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep
import scoring.ArticleView

@Keep
data class UserSentence(
        val id: Int = 0,
        val userId: Int = 0,
        val articleId: Int = 0,
        val sentenceId: Int = 0,
        val fluency: Double = 0.0,
        val integrity: Double = 0.0,
        val pronunciation: Double = 0.0,
        val score: Double = 0.0,
        val recordUrls: List<String> = listOf()
) {
    /**
     * The score is truncated before conversion, so 79.9 is passed as 79.
     */
    val star: Int
        get() = ArticleView.toStar(score.toInt())
}
