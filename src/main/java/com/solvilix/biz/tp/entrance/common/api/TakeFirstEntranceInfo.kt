/*
 * Reduces a wrapped course list from the API to its first course, as a function value.
 */
package com.solvilix.biz.tp.entrance.common.api

import com.solvilix.biz.tp.entrance.common.api.model.TpEntranceInfo
import com.solvilix.biz.tp.entrance.common.api.model.TpEntranceInfoWrapper

/**
 * 将api返回的结果转化为 TpEntranceInfo
 */
internal object TakeFirstEntranceInfo : (TpEntranceInfoWrapper) -> TpEntranceInfo? {
    override fun invoke(source: TpEntranceInfoWrapper): TpEntranceInfo? {
        // Gives null when the list is null or empty.
        return source.objects?.firstOrNull()
    }
}
