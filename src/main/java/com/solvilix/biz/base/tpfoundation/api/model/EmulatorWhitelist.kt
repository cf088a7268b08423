/*
 * Response that holds the whitelist result as an integer flag.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class EmulatorWhitelist(
    val isWhitelist: Int
)
