/*
 * Response of fetchCacheValue holding a nullable stored value, null by default.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class CacheValue(
    val value: String? = null
)
