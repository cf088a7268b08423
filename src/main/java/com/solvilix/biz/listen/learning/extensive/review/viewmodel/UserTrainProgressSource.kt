/*
 * Wraps the local train progress lookup for a lesson in a cold flow for the user pipeline.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun userTrainProgressSource(
    model: ExtensiveReviewViewModel,
    lessonId: String,
    query: ExtensiveApi.ProcessQuery
): Flow<ExtensiveTrainProgress> = flow {
    // The body runs on each collect and emits once; errors propagate.
    emit(model.repository.uploadUserTrainProcess(lessonId, query)!!)
}
