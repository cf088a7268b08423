/*
 * Holds a step type code, a Float time used and a video status code.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillPartProgress(
    val stepType: Int,
    val useTime: Float,
    val videoStatus: Int
)
