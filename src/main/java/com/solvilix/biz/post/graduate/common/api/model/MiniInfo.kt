/*
 * Carries a single jump URL; HomeData uses it for liveCourse.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class MiniInfo(
    /**
     * 跳转url
     */
    val jumpUrl: String
)
