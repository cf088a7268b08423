/*
 * Holds one video's metadata and URLs together with its questions, where each inner list of
 * questions forms one group.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class VideoKeyPoints(
    val business: Int,
    val createdAt: String,
    val id: String,
    val length: Int,
    val questions: List<List<Question>>,    // 题目组
    val title: String,
    val updatedAt: String,
    val videoName: String,
    val videoUrl: String,
    val waterMark: String
)
