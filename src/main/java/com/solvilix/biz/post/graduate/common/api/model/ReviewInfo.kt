/*
 * Holds a jump URL and an integer review status; both are required.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class ReviewInfo(
    val jumpUrl: String,
    val reviewStatus: Int
)
