/*
 * Requests the official translation button from the view model's repository and emits it into the
 * collecting flow; failures reach an empty handler, so no error state is published.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ButtonBean>.emitOfficialTranslationButton(model: ExtensiveReviewViewModel) {
    emit(model.repository.fetchButton(KtListenApi.ButtonType.LISTEN_OFFICIAL_TRANSLATION)!!)
}

// A failed request is ignored.
fun handleOfficialTranslationButtonError(e: Throwable) {
}
