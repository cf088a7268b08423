/*
 * One answer: the chosen choice index for a question id.
 */
package com.solvilix.biz.base.tpfoundation.api.model

import androidx.annotation.Keep

@Keep
data class Answer(val question_id: String, val choice_index: Int)
