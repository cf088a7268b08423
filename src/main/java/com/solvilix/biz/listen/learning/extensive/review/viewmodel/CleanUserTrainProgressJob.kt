/*
 * Fetches user progress once, then publishes it or records the failure.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import kotlinx.coroutines.flow.catch

internal suspend fun cleanUserTrainProgress(model: ExtensiveReviewViewModel, lessonId: String, query: ExtensiveApi.ProcessQuery) {
    // On failure nothing is emitted, so the progress state keeps its prior value.
    userTrainProgressSource(model, lessonId, query)
        .catch { userTrainProgressErrorHandler(model, it) }
        .collect(UserProgressCollector(model))
}
