/*
 * Wraps a single non-null choice string, preserved under shrinking by @Keep.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class WritingChoice(
    val choice: String
)
