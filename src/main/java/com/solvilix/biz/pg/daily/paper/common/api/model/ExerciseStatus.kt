/*
 * Mutable status record; notGraspIds is optional and defaults to null.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class ExerciseStatus(
    var status: Int,
    var notGraspIds: String? = null // 未掌握题目的id
)
