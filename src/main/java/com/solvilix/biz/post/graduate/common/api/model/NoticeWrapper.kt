/*
 * Pairs an integer show flag with an optional notice, null by default.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class NoticeWrapper(
    val isShow: Int,
    val notice: Notice? = null
)
