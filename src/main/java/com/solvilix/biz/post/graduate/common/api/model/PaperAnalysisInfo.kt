/*
 * Holds a title, content text and a jump URL, all required strings.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class PaperAnalysisInfo(
    val content: String,
    val jumpUrl: String,
    val title: String
)
