/*
 * Holds a scored part of a word's content; defaults are zero and an empty string.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class HiVoiceSubword(
    val score: Float = 0f,
    val content: String = ""
)
