/*
 * Banner flow body: as a FlowCollector extension, it fetches the listen-carefully banner and emits
 * it once.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.api.KtListenApi
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import kotlinx.coroutines.flow.FlowCollector

internal class ListenCarefullyBannerFlow(private val viewModel: ExtensiveReviewViewModel) {

  suspend operator fun FlowCollector<AdvBanner>.invoke() {
    emit(viewModel.repository.fetchAdBanner(KtListenApi.ButtonType.LISTEN_CAREFULLY.position)!!)
  }
}
