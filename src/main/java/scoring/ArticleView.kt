package scoring

/** Scores (0-100) as the textbook screens show them: stars and averages. */
object ArticleView {
    /** 0 to 3 stars: 60, 75 and 90 points each add one. */
    fun toStar(score: Int): Int = when {
        score >= 90 -> 3
        score >= 75 -> 2
        score >= 60 -> 1
        else -> 0
    }

    fun average(scores: List<Int>): Int = if (scores.isEmpty()) 0 else scores.sum() / scores.size
}
