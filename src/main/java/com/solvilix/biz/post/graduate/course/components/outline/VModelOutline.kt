/*
 * Plain outline entry holding a title and its content, both defaulting empty.
 */
package com.solvilix.biz.post.graduate.course.components.outline

import androidx.annotation.Keep

@Keep
data class VModelOutline(
    val content: String = "",
    val title: String = ""
)
