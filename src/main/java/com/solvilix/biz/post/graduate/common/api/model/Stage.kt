/*
 * Holds a stage's number, day count, integer status and title; every field is required.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Stage(
    val days: Int,
    val stage: Int,
    val status: Int,
    val title: String
)
