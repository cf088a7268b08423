/*
 * A sentence's id, article id, text and audio URLs, defaulting to zero or empty.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class Sentence(
    val id: Int = 0,
    val articleId: Int = 0,
    val content: String = "",
    val audioUrls: List<String> = emptyList()
)
