/*
 * Singleton daily-summary callback that only logs total used time against required time through
 * ExtensiveSpeakFragmentV2.log.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.listen.learning.common.model.UserDailySummary

internal object TickerListener : (UserDailySummary) -> Unit {

    override fun invoke(data: UserDailySummary) {
        ExtensiveSpeakFragmentV2.log("total used time: ${data.totalUsedTime}  required time: ${data.requiredTime}")
    }
}
