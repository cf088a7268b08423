/*
 * Holds one integer offset; @Keep stops code shrinking from removing or renaming it.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class Progress(
    val offset: Int
)
