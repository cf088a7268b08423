/*
 * Collects speak progress emissions into the model's user progress state, wrapping each in a
 * success resource.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakProgressCollector(private val model: ExtensiveReviewViewModel) : FlowCollector<ExtensiveTrainProgress> {
    override suspend fun emit(value: ExtensiveTrainProgress) {
        // Each emission overwrites the previous state value.
        model.extensiveUserTrainProgressState.value = Resource.Success(value)
    }
}
