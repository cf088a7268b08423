/*
 * Holds a choice string and a mutable user result that defaults to -1.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
data class Answer(
    val choice: String,
    var userResult: Int = -1
)
