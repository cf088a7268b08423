/*
 * Colored text tag carried in a vocabulary entry's labels list.
 */
package com.solvilix.biz.base.ws.api.pg.model

import androidx.annotation.Keep

@Keep
data class PgVocabularyLabel(
    val color: String,
    val text: String
)
