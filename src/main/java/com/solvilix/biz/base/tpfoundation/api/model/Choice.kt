/*
 * A question option: its label, content and whether it is correct.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class Choice(
    val choice: String,
    val content: String,
    val isCorrect: Boolean
)
