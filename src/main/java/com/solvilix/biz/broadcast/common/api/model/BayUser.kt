/*
 * Holds a user's social entries; @Keep preserves it through code shrinking.
 */
package com.solvilix.biz.broadcast.common.api.model

import androidx.annotation.Keep

@Keep
data class BayUser(
    val socials: List<Social>
)
