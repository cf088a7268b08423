/*
 * One answer choice, with a userResult that defaults to -1.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
data class Answer(val choice: String, var userResult: Int = -1)
