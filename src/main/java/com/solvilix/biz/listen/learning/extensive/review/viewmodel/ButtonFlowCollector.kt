/*
 * Collector for the button flow: emit delegates to emitButton, which wraps the bean in
 * Resource.Success and stores it in listenCarefullyButtonLiveData.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ButtonBean
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ButtonFlowCollector(
  private val viewModel: ExtensiveReviewViewModel
) : FlowCollector<ButtonBean> {

  override suspend fun emit(value: ButtonBean) {
    emitButton(value)
  }

  suspend fun emitButton(bean: ButtonBean) {
    viewModel.listenCarefullyButtonLiveData.value = Resource.Success(bean)
  }
}
