/*
 * Holds one word entry with its article id, translation and audio URLs, all defaulted.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class Word(
    val id: Int = 0,
    val articleId: Int = 0,
    val content: String = "",
    val trans: String = "",
    val audioUrls: List<String> = emptyList(),
)
