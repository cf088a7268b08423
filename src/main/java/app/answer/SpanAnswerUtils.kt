/*
 * Checks whether a span's user answer matches its right answer, ignoring surrounding whitespace
 * and letter case by lowercasing both with the US locale.
 */
package app.answer

import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan

import java.util.Locale

fun HollowAnswerSpan.equalsIgnoreCase(): Boolean {
    return this.rightAnswer.trim().lowercase(Locale.US) == this.userAnswer.trim()
        .lowercase(Locale.US)
}
