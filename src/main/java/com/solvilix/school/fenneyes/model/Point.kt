/*
 * A text item with an optional sentence and translation, both null by default.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class Point(
    val content: String,
    val sentence: String? = null,
    val translation: String? = null
)
