/*
 * Final collector for setting uploads; it wraps each UserSetting in Resource.Success and stores it
 * in settingLiveData, which the upload error handler also writes.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.UserSetting
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class UploadSettingCollector(
        private val model: ExtensiveReviewViewModel
) : FlowCollector<UserSetting> {


	/**
	 * Each emission replaces the previous LiveData value.
	 */
	override suspend fun emit(value: UserSetting) = postSetting(value)

	private suspend fun postSetting(setting: UserSetting) {
		model.settingLiveData.value = Resource.Success(setting)
	}

}
