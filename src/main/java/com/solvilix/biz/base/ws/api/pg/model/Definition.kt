/*
 * Holds one part-of-speech sense with its text and a star value that defaults to 0.
 */
package com.solvilix.biz.base.ws.api.pg.model

import androidx.annotation.Keep

@Keep
data class Definition(
    val pos: String,
    val definition: String,
    val star: Float = 0f
)
