/*
 * A phrase annotation of a sentence, with its vocab id and word positions.
 */
package com.solvilix.school.video.model

import androidx.annotation.Keep

@Keep
data class Phrase(
    val phrase: String?,
    val vocabId: String?,
    val vocabIndexes: List<VocabIndex>?,
)
