/*
 * Bundles a date's check-in info and status, Group list, stage and userTaskId with four
 * CommonModel-wrapped parts: review, guide, analysis, Anki.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class CampTask(
    val checkinInfo: CheckinInfo,
    val checkinStatus: Int,
    val date: String,
    val groups: List<Group>,
    val review: CommonModel<ReviewInfo>,
    val stage: Stage,
    val userTaskId: String,
    val stageGuide: CommonModel<StageGuideInfo>,
    val paperAnalysis: CommonModel<PaperAnalysisInfo>,
    val ankiReview: CommonModel<AnkiReviewInfo>,
)
