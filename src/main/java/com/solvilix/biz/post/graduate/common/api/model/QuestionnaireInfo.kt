/*
 * Holds a jump URL, an icon URL and a popup id, all required strings.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class QuestionnaireInfo(
    val jumpUrl: String,
    val iconUrl: String,
    val popupId: String
)
