/*
 * Carries a word, its vocabulary, resource and sentence identifiers, and a numeric unique key,
 * with defaults for the optional fields.
 */
package com.solvilix.biz.base.ws.api.pg.model

import androidx.annotation.Keep

@Keep
data class PgWsParam(
    var wordId: String = "",
    var vocabId: String = "",
    val wordContent: String,
    val resourceId: String,
    val resourceType: Int,
    val sentence: String = "",
    val sentenceId: String = "",
    val uniqueKey: Long = 0
)
