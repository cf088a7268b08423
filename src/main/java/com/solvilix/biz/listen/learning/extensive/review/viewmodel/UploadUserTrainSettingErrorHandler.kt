/*
 * Handles a failed setting upload by storing the throwable as Resource.Error in the view model's
 * settingLiveData.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.UserSetting
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UploadUserTrainSettingErrorHandler(
        private val model: ExtensiveReviewViewModel
) {

	/**
	 * Nothing is emitted to the collector, so no Success follows the error.
	 */
	suspend operator fun invoke(collector: FlowCollector<UserSetting>, e: Throwable) {
		model.settingLiveData.value = Resource.Error(e)
	}

}
