/*
 * A flow collector that wraps each received button as a success and stores it on the view model's
 * official button live data.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.ButtonBean
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class ButtonCollector(
    private val model: ExtensiveReviewViewModel
): FlowCollector<ButtonBean> {
    /**
     * Emit only delegates, so emitButton can also be called directly.
     */
    override suspend fun emit(value: ButtonBean) {
        emitButton(value)
    }

    suspend fun emitButton(bean: ButtonBean) {
        model.officialButtonLiveData.setValue(Resource.Success(bean))
    }
}
