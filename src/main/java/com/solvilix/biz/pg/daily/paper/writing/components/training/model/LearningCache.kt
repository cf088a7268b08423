/*
 * Holds a mutable list of OriginalIdInfo, a mutable queue id string and a stage number.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
data class LearningCache(
        val originalIdsInfo: MutableList<OriginalIdInfo>,
        var currentQueueIds: String,
        var stage: Int
)
