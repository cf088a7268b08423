/*
 * Immutable wrapper holding a single integer targetScore, kept by @Keep.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class CampUser(
    val targetScore: Int
)
