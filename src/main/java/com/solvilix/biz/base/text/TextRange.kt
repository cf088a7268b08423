/*
 * Start and end ids of a range, kept as a Model subtype.
 */
package com.solvilix.biz.base.text

import androidx.annotation.Keep

import com.solvilix.base.http.Model

@Keep
data class TextRange(
    val startId: Int,
    val endId: Int
) : Model()
