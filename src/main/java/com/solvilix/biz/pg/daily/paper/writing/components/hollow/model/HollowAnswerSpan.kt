/*
 * Holds one blank's correct answer, its start and end symbols, its position, and the user's entry.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

@Keep
class HollowAnswerSpan(
    val rightAnswer: String = "",
    val startSymbol: String = "",
    val endSymbol: String = "",
    var index: Int = 0, // 第几个空
) : ISpan {
    var userAnswer: String = ""
}
