/*
 * Pairs an ordered list of spans with a translation string.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
data class VModelHollowAnswer(
    val spans: List<ISpan>, val translation: String
)
