/*
 * A stateless function object that packs an optional banner, a listening train progress and a user
 * setting into one ListenCarefullyState, keeping that argument order.
 */
package com.solvilix.biz.listen.learning.extensive.review.viewmodel

import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress
import com.solvilix.biz.listen.learning.common.model.UserSetting

object ListenCarefullyStateCombiner:
    (AdvBanner?, ExtensiveTrainProgress, UserSetting) -> ExtensiveReviewViewModel.ListenCarefullyState {


    override fun invoke(banner: AdvBanner?, progress: ExtensiveTrainProgress, userSetting: UserSetting) =
        ExtensiveReviewViewModel.ListenCarefullyState(banner, progress, userSetting)
}
