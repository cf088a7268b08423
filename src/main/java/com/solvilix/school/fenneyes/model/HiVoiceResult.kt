/*
 * Top-level result with overall score, eval type, speed, repeat count, precision and lines;
 * rawJson is @Transient, so its backing field is transient and field-based JSON serializers skip
 * it.
 */
package com.solvilix.school.fenneyes.model

import androidx.annotation.Keep

@Keep
data class HiVoiceResult(
    val score: Float = 0f,
    val evalType: String = "",
    val voiceSpeed: Float = 0f,
    val repeat: Int = 0,
    val precision: Float = 0f,
    val lines: List<HiVoiceLine> = emptyList(),
    @Transient
    val rawJson: String = ""
)
