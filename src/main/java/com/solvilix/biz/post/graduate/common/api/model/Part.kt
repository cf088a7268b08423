/*
 * Describes one item by id, title and jump URL, plus integer jump type and status.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Part(
    val id: String,
    val jumpType: Int,
    val jumpUrl: String,
    val status: Int,
    val title: String
)
