/*
 * Plain data holder naming a social provider; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.solvilix.biz.broadcast.common.api.model

import androidx.annotation.Keep

@Keep
data class Social(
    val providerName: String
)
