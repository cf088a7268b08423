/*
 * Immutable title, content, jumpUrl and integer status, kept by @Keep.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class AnkiReviewInfo(
    val content: String,
    val jumpUrl: String,
    val status: Int,
    val title: String
)
