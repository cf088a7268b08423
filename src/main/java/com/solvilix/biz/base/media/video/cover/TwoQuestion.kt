/*
 * Two questions shown together on one panel, using type 20.
 */
package com.solvilix.biz.base.media.video.cover

data class TwoQuestion(val millisecond: Int, val firstQuestion: ModelQuestion, val secondQuestion: ModelQuestion): VideoQuestion(TWO_QUESTION, millisecond)
