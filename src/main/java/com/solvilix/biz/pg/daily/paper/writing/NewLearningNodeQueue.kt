/*
 * Factory that returns a new LearningNodeQueue on every call, so callers never share one.
 */
package com.solvilix.biz.pg.daily.paper.writing

import com.solvilix.biz.pg.daily.paper.writing.components.training.LearningNodeQueue

internal object NewLearningNodeQueue : () -> LearningNodeQueue {
    override fun invoke(): LearningNodeQueue {
        return LearningNodeQueue()
    }
}
