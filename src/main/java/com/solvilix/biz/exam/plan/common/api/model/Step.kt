/*
 * Holds a title, a type code, page, overall and video status codes, and a Float time used.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class Step(
    val pageStatus: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val useTime: Float,
    val videoStatus: Int
)
