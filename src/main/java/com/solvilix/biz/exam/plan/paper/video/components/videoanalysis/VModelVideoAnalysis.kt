package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import com.solvilix.base.http.Model

/**
 * 视频解读列表元素
 */
data class VModelVideoAnalysis(
    val coverUrls: List<String>,
    val titleLabel: String,
    val videoId: String,
    val isLastItem: Boolean
) : Model()
