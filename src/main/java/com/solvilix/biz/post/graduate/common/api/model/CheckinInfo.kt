/*
 * Immutable list of avatar URL strings plus a single checkinStr text.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class CheckinInfo(
    val avatarUrls: List<String>,
    val checkinStr: String
)
