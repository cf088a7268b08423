/*
 * Immutable notice record: id, title, summary, two URLs and publication time, all strings.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Notice(
    val id: String,
    val title: String,
    val summary: String,
    val contentUrl: String,
    val thumbnailUrl: String,
    val publishedAt: String
)
