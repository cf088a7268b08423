/*
 * Groups learning pages under one id; the mutable isVisited starts false and counts in data-class
 * equality.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
data class TrainingNode(
    val id: String,
    val learningPages: List<ILearningPage>,
    var isVisited: Boolean = false
): ILearningNode
