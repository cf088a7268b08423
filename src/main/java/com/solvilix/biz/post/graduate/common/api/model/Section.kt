/*
 * A Section holds an integer type and its TargetItem entries; items defaults to an empty list when
 * omitted.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Section(
    val type: Int,
    val items: List<TargetItem> = emptyList()
)
