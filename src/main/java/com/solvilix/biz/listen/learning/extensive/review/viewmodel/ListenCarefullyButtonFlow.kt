/*
 * Button flow body: fetches the LISTEN_CAREFULLY button and emits it once. It must be invoked with
 * a FlowCollector receiver.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.ButtonBean
import kotlinx.coroutines.flow.FlowCollector

internal class ListenCarefullyButtonFlow(private val viewModel: ExtensiveReviewViewModel) {

  suspend operator fun FlowCollector<ButtonBean>.invoke() {
    emit(viewModel.repository.fetchButton(KtListenApi.ButtonType.LISTEN_CAREFULLY)!!)
  }
}
