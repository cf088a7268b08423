/*
 * Holds one hollow answer's spans, translation, checked ids and textCn, kept whole by @Keep.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import androidx.annotation.Keep
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.ISpan

@Keep
data class VModelHollowAnswer(
    val spans: List<ISpan>,
    val translation: String,
    val checkedIds: List<Int>,
    val textCn: String
)
