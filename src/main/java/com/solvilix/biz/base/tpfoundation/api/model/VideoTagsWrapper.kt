/*
 * Wraps a list of VideoTag entries in one kept object.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class VideoTagsWrapper(
        val tags: List<VideoTag>
)
