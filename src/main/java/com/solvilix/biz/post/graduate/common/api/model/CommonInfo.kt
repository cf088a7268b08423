/*
 * Immutable content and jumpUrl pair, the same fields AnkiReviewInfo also carries.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class CommonInfo(
    val content: String,
    val jumpUrl: String,
)
