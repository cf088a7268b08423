/*
 * Holds a guide's title, subtitle, slogan image URL and popup id; no field has a default.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class StageGuideInfo(
    val subtitle: String,
    val title: String,
    val sloganImageUrl: String,
    val popupId: String
)
