package com.solvilix.biz.listen.learning.extensive.model

import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi

/**
 * What a cross-learning lesson shows: the recommended types, the lesson's sentences and the
 * user's cross-learning status.
 */
class CrossLearnData(
    val recommendTypes: CrossLearnApi.CrossLearningRecommendTypes,
    val sentences: List<CrossLearnApi.CrossLearningSentence>,
    val userStatus: CrossLearnApi.CrossLearningStatus
)
