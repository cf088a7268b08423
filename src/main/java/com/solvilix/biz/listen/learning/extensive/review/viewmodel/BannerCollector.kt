/*
 * Collects banners from a flow and publishes each one as a success on the view model's album
 * banner live data, the counterpart to the banner error handler.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.AdvBanner
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class BannerCollector(
    private val model: ExtensiveReviewViewModel
): FlowCollector<AdvBanner> {
    override suspend fun emit(value: AdvBanner) {
        emitBanner(value)
    }

    suspend fun emitBanner(banner: AdvBanner) {
        model.albumBannerLiveData.setValue(Resource.Success(banner))
    }
}
