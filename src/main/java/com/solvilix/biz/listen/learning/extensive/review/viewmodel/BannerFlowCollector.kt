/*
 * Terminal collector for the banner flow. Each emitted banner is wrapped in Resource.Success and
 * written to listenCarefullyBannerLiveData, with emit simply delegating to emitBanner.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.AdvBanner
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class BannerFlowCollector(
  private val viewModel: ExtensiveReviewViewModel
) : FlowCollector<AdvBanner> {

  override suspend fun emit(value: AdvBanner) {
    emitBanner(value)
  }

  suspend fun emitBanner(banner: AdvBanner) {
    viewModel.listenCarefullyBannerLiveData.value = Resource.Success(banner)
  }
}
