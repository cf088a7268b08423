/*
 * A single question; its row layout chooses type 10 or 11.
 */
package com.solvilix.biz.base.media.video.cover

data class OneQuestion(val millisecond: Int, val isTwoRow: Boolean, val question: ModelQuestion): VideoQuestion(if (isTwoRow) ONE_QUESTION_TWO_ROW else ONE_QUESTION_ONE_ROW, millisecond)
