package com.solvilix.biz.tp.entrance.common.api.model

import androidx.annotation.Keep

/**
 * TP 课程数据包装类
 */
@Keep
internal data class TpEntranceInfoWrapper(
    var objects: List<TpEntranceInfo>? = null
)
