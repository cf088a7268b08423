/*
 * Pairs a title with its outline text, both required since neither has a default.
 */
package com.solvilix.biz.exam.plan.common.api.model

import androidx.annotation.Keep

@Keep
data class Outline(val title: String, val outlineContent: String)
