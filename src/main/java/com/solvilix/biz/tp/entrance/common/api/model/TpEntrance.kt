package com.solvilix.biz.tp.entrance.common.api.model

import androidx.annotation.Keep

/**
 * TP 新课程入口
 */

@Keep
internal data class TpEntrance(
    val coverImageUrl: String,
    val description: String,
    val isShow: Int,
    val redirectUrl: String,
    val label: String,
    val titleImageUrl: String,
    var switchEntryUrl: String?,
    var solvilixCheckinDays: Int = 0
)
