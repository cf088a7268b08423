/*
 * One week of LearningDay entries between two date strings, with an index for today.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class UserWeekLearning(
    val startDate:String,
    val endDate:String,
    val objects:List<LearningDay>,
    val todayIndex:Int
)
