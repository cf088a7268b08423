/*
 * Holds a nullable start and end character index pair, with no word or id.
 */
package com.solvilix.school.video.model

import androidx.annotation.Keep

@Keep
data class VocabIndex(
    val endCharIndex: Int?,
    val startCharIndex: Int?
)
