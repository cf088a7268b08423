/*
 * Title and content pair; both default to empty, so either may be omitted.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Outline(
    val content: String = "",
    val title: String = ""
)
