package com.solvilix.biz.listen.learning.common.model

import androidx.annotation.Keep

/** A recommended Grammy lesson: its id and course cover. */
@Keep
data class RecommendGrammy(val id: String?, val courseCover: String?)
