package com.solvilix.biz.tp.entrance.common.api.model

import androidx.annotation.Keep

/**
 * TP 课程数据
 */
@Keep
data class TpEntranceInfo(
    val courseId: String = "",
    val coverImageUrl: String = "",
    val wordsCode: String = "",
    val description: String = "",
    val titleImageUrl: String = "",
    val label: String = "",
    var switchEntryUrl: String? = null,
    val redirectUrl: String = "",
    val subtitle: String = "",
    val iconUrl: String = "",
    val title: String = ""
)
