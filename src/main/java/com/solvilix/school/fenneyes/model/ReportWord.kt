/*
 * A word's text with integer level and type values, defaulting to empty or zero.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class ReportWord(
    val level: Int = 0,
    val text: String = "",
    val type: Int = 0
)
