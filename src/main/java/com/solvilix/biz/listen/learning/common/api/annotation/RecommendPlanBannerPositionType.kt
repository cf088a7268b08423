/*
 * Marks fields and parameters that carry a recommend-plan banner position; source retention means
 * compiled code never sees it.
 */
package com.solvilix.biz.listen.learning.common.api.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class RecommendPlanBannerPositionType
