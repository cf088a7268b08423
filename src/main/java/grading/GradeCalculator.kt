package grading

/** An article's grade from its sentences' scores (0-100): 0 to 5 stars. */
object GradeCalculator {
    /** The sentences' mean score. */
    fun total(scores: List<Int>): Int = if (scores.isEmpty()) 0 else scores.sum() / scores.size

    /** One star a full 20 points. */
    fun grade(total: Int): Int = (total / 20).coerceIn(0, 5)
}
