/*
 * A video question with its choices, sequence, time and the id of its video.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class Question(
    val choices: List<Choice>,
    val createdAt: String,
    val id: String,
    val sequence: Int,
    val time: Int,
    val updatedAt: String,
    val videoId: String
)
