/*
 * Groups a titled, ordered list of Step values with a status code, user ID and course ID.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillCoursePart(
    val id: String,
    val status: Int,
    val steps: List<Step>,
    val title: String,
    val userId: String,
    val userSkillCourseId: String
)
