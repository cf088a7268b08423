/*
 * Fetches the membership album banner from the view model's repository and emits it into a flow; a
 * failed fetch is published as an error on the album banner live data.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.AdvBanner
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<AdvBanner>.emitMemberShipAlbumBanner(model: ExtensiveReviewViewModel) {
    emit(model.listenRepository.getMemberShipAlbumBanner())
}

fun handleMemberShipAlbumBannerError(model: ExtensiveReviewViewModel, e: Throwable) {
    model.albumBannerLiveData.setValue(Resource.Error(e))
}
