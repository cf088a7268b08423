/*
 * A flow collector for speak train progress: every emitted value becomes a success on the speak
 * progress live data, and emit simply delegates to emitProgress.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val model: ExtensiveReviewViewModel
): FlowCollector<ExtensiveSpeakTrainProgress> {
    override suspend fun emit(value: ExtensiveSpeakTrainProgress) {
        emitProgress(value)
    }

    /**
     * Each call replaces the previous value, so observers see only the latest progress.
     */
    suspend fun emitProgress(progress: ExtensiveSpeakTrainProgress) {
        model.speakProgressLiveData.setValue(Resource.Success(progress))
    }
}
