/*
 * Holds one entry of a Section's items: a title, a jump URL and two icon URLs, all required.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class TargetItem(
    val title: String,
    val jumpUrl: String,
    val iconUrl: String,
    val rightIconUrl: String
)
