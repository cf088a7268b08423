/*
 * Groups a list of writing trainings with an optional, mutable learning cache that starts as null.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache

@Keep
data class WritingSection(
    val trains: List<WritingTraining>,
    var learningCache: LearningCache? = null
)
