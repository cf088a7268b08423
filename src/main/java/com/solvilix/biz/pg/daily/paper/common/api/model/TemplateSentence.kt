/*
 * Three required strings, cn, en and label; WriteExercise holds a list of these.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class TemplateSentence(
    val cn: String,
    val en: String,
    val label: String
)
