package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * desc   : 活动信息
 */
@Keep
data class ActivityInfo(
    val iconUrl: String,
    val jumpUrl: String
)
