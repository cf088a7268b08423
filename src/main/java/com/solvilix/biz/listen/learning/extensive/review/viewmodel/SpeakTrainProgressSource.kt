/*
 * Wraps the local train progress lookup for a lesson in a cold flow.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun speakTrainProgressSource(
    model: ExtensiveReviewViewModel,
    lessonId: String,
    query: ExtensiveApi.ProcessQuery
): Flow<ExtensiveTrainProgress> = flow {
    // Runs on every collect and emits one value; a fetch failure propagates downstream.
    emit(model.repository.uploadUserTrainProcess(lessonId, query)!!)
}
