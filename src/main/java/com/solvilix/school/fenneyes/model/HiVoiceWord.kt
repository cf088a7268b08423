/*
 * Holds one word's score and content with its subword breakdown, which is empty by default.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class HiVoiceWord(
    val score: Float = 0f,
    val content: String = "",
    val subwords: List<HiVoiceSubword> = emptyList()
)
