/*
 * Holds one word, its id and its nullable character span; @Keep retains it under code shrinking.
 */
package com.solvilix.school.video.model

import androidx.annotation.Keep

@Keep
data class Vocab(
    val endCharIndex: Int?,
    val startCharIndex: Int?,
    val vocabId: String?,
    val word: String?
)
