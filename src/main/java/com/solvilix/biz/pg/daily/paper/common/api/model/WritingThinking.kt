/*
 * Holds one question and its answer as an immutable pair of strings.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class WritingThinking(
        val question: String,
        val answer: String
)
