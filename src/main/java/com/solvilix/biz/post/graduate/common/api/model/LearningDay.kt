package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * @param date yyyy-MM-dd
 */
@Keep
data class LearningDay(
        val date: String,
        val type: Int,
        val taskStatus: Int,
        val userTaskId: String
)
