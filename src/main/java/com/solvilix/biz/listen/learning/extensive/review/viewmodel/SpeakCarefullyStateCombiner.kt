/*
 * The speaking counterpart of the listening combiner: it builds a SpeakCarefullyState from an
 * optional banner, the speak train progress and the speak user setting.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting

object SpeakCarefullyStateCombiner:
    (AdvBanner?, ExtensiveSpeakTrainProgress, SpeakUserSetting) -> ExtensiveReviewViewModel.SpeakCarefullyState {


    /**
     * A null banner passes straight through into the resulting state unchanged.
     */
    override fun invoke(banner: AdvBanner?, progress: ExtensiveSpeakTrainProgress, userSetting: SpeakUserSetting) =
        ExtensiveReviewViewModel.SpeakCarefullyState(banner, progress, userSetting)
}
