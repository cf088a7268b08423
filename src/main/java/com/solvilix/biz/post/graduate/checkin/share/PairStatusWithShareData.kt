/*
 * Combines a check-in status and share data into one Pair, status first, keeping either side null
 * when it is given as null.
 */
package com.solvilix.biz.post.graduate.checkin.share

import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.post.graduate.checkin.share.data.CheckinShareData

internal object PairStatusWithShareData : (CheckinStatus?, CheckinShareData?) -> Pair<CheckinStatus?, CheckinShareData?> {
    override fun invoke(checkinStatus: CheckinStatus?, shareData: CheckinShareData?): Pair<CheckinStatus?, CheckinShareData?> {
        return checkinStatus to shareData
    }
}
