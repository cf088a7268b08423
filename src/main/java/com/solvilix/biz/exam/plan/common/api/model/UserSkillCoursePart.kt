package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

/**
 * Description: 技能课课程部分
 */
@Keep
data class UserSkillCoursePart(
    val id: String,
    val idx: Int,
    val title: String
)
