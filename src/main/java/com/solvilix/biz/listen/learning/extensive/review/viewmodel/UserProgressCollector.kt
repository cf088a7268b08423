/*
 * Publishes each user progress emission as a success resource in the model's user train progress
 * state.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UserProgressCollector(private val model: ExtensiveReviewViewModel) : FlowCollector<ExtensiveTrainProgress> {
    override suspend fun emit(value: ExtensiveTrainProgress) {
        // Overwrites the previous value each time.
        model.extensiveUserTrainProgressState.value = Resource.Success(value)
    }
}
