/*
 * Pairs a URL string with a UserSkillCoursePart value, both required at construction.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillCourseNextPart(
    val url: String,
    val userSkillCoursePart: UserSkillCoursePart
)
