package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * @param part_type
 * 2的时候就是听，
 * 3的时候就是说，
 * 4的时候就是写
 */
@Keep
data class NextPartInfo(
        val jumpUrl: String,
        val part_type: Int
)
