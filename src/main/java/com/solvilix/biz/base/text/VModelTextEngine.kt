/*
 * Text to show, with an optional cache key and style and script paths.
 */
package com.solvilix.biz.base.text

import androidx.annotation.Keep

@Keep
data class VModelTextEngine(
    val sourceText: String,
    val cacheKey: String = "",
    val cssPath: String = "",
    val jsPath: String = ""
)
