/*
 * Loads the speak train progress for a single lesson id from the view model's repository and emits
 * the result into the collecting flow.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ExtensiveSpeakTrainProgress>.emitSpeakTrainProgress(
    model: ExtensiveReviewViewModel,
    lessonId: String
) {
    emit(model.repository.fetchSpeakTrainProgressSync(lessonId)!!)
}

// A failed request is ignored.
fun handleSpeakTrainProgressError(e: Throwable) {
}
