/*
 * Wraps a list of WriteExercise objects in one immutable value.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class Wrt2Opt(
    val objects: List<WriteExercise>
)
