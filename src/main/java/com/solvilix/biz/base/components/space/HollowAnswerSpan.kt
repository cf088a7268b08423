/*
 * Span carrying the right answer, start and end symbols, and a mutable user answer, all defaulting
 * to empty.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
class HollowAnswerSpan(
    val rightAnswer: String = "",
    val startSymbol: String = "",
    val endSymbol: String = ""
) : ISpan {

    var userAnswer = ""
}
