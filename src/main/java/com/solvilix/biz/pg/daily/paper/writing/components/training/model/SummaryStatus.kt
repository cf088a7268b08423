/*
 * Lists four summary states, with a separate incorrect state for loops.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
enum class SummaryStatus {
    NORMAL,
    CORRECT,
    INCORRECT,
    LOOP_INCORRECT
}
