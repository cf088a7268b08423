/*
 * Describes a titled video with a list of Outline entries, a thumbnail URL, a skill course ID and
 * two separate identifiers, id and videoId.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillVideo(
    val id: String,
    val outline: List<Outline>,
    val skillCourseId: String,
    val thumbnailUrl: String,
    val title: String,
    val videoId: String
)
