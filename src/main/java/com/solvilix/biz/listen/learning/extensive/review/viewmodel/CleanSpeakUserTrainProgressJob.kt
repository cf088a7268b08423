/*
 * Fetches speak progress once, then publishes it as a success or sends a failure to the error
 * state.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import kotlinx.coroutines.flow.catch

internal suspend fun cleanSpeakUserTrainProgress(model: ExtensiveReviewViewModel, lessonId: String, query: ExtensiveApi.ProcessQuery) {
    // Catch comes before collect, so only fetch failures are handled.
    speakTrainProgressSource(model, lessonId, query)
        .catch { speakTrainProgressErrorHandler(model, it) }
        .collect(SpeakProgressCollector(model))
}
