/*
 * Catch handler for the banner flow: publishes any failure to listenCarefullyBannerLiveData as
 * Resource.Error.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import resource.Resource

internal class ListenCarefullyBannerErrorHandler(private val viewModel: ExtensiveReviewViewModel) {

  suspend operator fun invoke(e: Throwable) {
    viewModel.listenCarefullyBannerLiveData.value = Resource.Error(e)
  }
}
