/*
 * Type codes: the tens digit is the number of questions per panel, and the ones digit picks the
 * layout variant.
 */
package com.solvilix.biz.base.media.video.cover

import androidx.annotation.Keep

@Keep
sealed class VideoQuestion(var type: Int, val second: Int) {
    companion object {
        const val TWO_QUESTION = 20
        const val ONE_QUESTION_ONE_ROW = 10
        const val ONE_QUESTION_TWO_ROW = 11
    }
}
