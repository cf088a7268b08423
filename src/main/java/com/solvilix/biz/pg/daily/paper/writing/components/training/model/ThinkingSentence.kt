/*
 * Pairs one Chinese sentence with its English counterpart for a thinking page.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
data class ThinkingSentence(
    val cn: String,
    val en: String,
)
