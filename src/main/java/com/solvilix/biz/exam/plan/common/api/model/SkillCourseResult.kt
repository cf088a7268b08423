/*
 * Carries a finished flag and a message string, neither with a default value.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillCourseResult(
    val isFinished: Boolean,
    val msg: String
)
