/*
 * Runs the banner pipeline once: ListenCarefullyBannerFlow fetches and emits, catch sends failures
 * to the error handler, and BannerFlowCollector stores the success.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.AdvBanner
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class ListenCarefullyBannerLoader(
  private val viewModel: ExtensiveReviewViewModel
) {

  /**
   * Suspends until collection ends. Exceptions thrown by the collector bypass catch and reach the
   * caller.
   */
  suspend fun load() {
    flow<AdvBanner> {
      with(ListenCarefullyBannerFlow(viewModel)) {
        invoke()
      }
    }.catch { e ->
      with(ListenCarefullyBannerErrorHandler(viewModel)) {
        invoke(e)
      }
    }.collect(
      BannerFlowCollector(viewModel)
    )
  }
}
