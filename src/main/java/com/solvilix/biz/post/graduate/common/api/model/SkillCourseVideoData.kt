/*
 * Holds one course video's URLs, outline, status and title; nextPart is the only var, so it can be
 * assigned after the object is built.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillCourseVideoData(
    val coverImageUrl: String = "",
    val outline: List<Outline>,
    val title: String = "",
    val videoId: String? = null,
    val videoName: String = "",
    val videoUrl: String = "",
    val status: Int,
    var nextPart: NextPartInfo? = null
)
