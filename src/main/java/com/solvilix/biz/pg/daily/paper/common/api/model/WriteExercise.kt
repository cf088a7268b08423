/*
 * Groups a writing exercise's answers, template sentences, text and media strings; all properties
 * are read-only, non-null and lack defaults.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class WriteExercise(
    val answers: List<String>,
    val audioUrl: String,
    val importantExpression: String,
    val templateSentences: List<TemplateSentence>,
    val npcPic: String,
    val npcText: String,
    val queryText: String,
    val textCn: String,
    val textEn: String
)
