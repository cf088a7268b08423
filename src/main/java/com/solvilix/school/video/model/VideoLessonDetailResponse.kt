/*
 * The lesson detail body returned by getVideoLessonDetail, in which every field is nullable.
 */
package com.solvilix.school.video.model

import androidx.annotation.Keep

@Keep
data class VideoLessonDetailResponse(
    val coverUrl: String?,
    val duration: Int?,
    val sentences: List<Sentence>?,
    val title: String?,
    val videoUrl: String?,
)
