/*
 * Factory that returns a new TrainingCacheManager on every call, so each caller gets its own
 * instance.
 */
package com.solvilix.biz.pg.daily.paper.writing

import com.solvilix.biz.pg.daily.paper.writing.components.training.TrainingCacheManager

internal object NewTrainingCacheManager : () -> TrainingCacheManager {
    override fun invoke(): TrainingCacheManager {
        return TrainingCacheManager()
    }
}
