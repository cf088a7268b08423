/*
 * Article record with id, title and title audio URLs, defaulting to empty values.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class Article(
    val id: Int = 0,
    val title: String = "",
    val titleAudioUrls: List<String> = listOf(),
)
