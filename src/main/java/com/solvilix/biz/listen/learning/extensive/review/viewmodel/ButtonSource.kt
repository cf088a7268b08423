/*
 * Wraps the local fetch of the LISTEN_DO_EXERCISE button in a cold flow that emits one value.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun buttonSource(model: ExtensiveReviewViewModel): Flow<ButtonBean> = flow {
    // Always requests this one button type.
    emit(model.repository.fetchButton(KtListenApi.ButtonType.LISTEN_DO_EXERCISE)!!)
}
