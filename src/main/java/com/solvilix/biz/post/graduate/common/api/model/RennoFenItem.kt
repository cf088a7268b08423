/*
 * Pairs a title string with a URL string; neither has a default value.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class RennoFenItem(
    val title: String,
    val url: String
)
