/*
 * Describes one video of a book, linked by bookId, with its timestamps kept as unparsed strings.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class Video(
    val id: Int = 0,
    val createdAt: String = "",
    val updatedAt: String = "",
    val sequence: Double = 0.0,
    val bookId: Int = 0,
    val videoName: String = "",
    val videoUrl: String = ""
)
