/*
 * Uploads a user setting through the view model's repository and emits the setting the repository
 * returns to the collector.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.UserSetting
import kotlinx.coroutines.flow.FlowCollector

internal class UploadUserTrainSettingProducer(
        private val model: ExtensiveReviewViewModel,
        private val userSetting: UserSetting,
) {

	suspend operator fun invoke(collector: FlowCollector<UserSetting>) {
		// Emits the repository's returned value, not the argument. If the upload throws, the emit
		// is skipped and the exception propagates.
		model.repository.uploadUserTrainSetting(userSetting)!!.also { collector.emit(it) }
	}

}
