/*
 * Pairs an optional description with a seconds value; both have defaults.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class VideoTag(
        val description: String? = "",
        val seconds: Int = 0
)
