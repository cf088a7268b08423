/*
 * Pairs a score with a star count and a level; all three default to zero.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class ScoreRule(
    val score: Int = 0,
    val star: Int = 0,
    val level: Int = 0
)
