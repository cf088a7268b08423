/*
 * BaseEvent carrying an optional ExtensiveApi.VocabLevel; being a data class, two events with
 * equal levels compare equal.
 */
package com.solvilix.biz.listen.learning.extensive.review.event

import androidx.annotation.Keep
import com.solvilix.biz.common.BaseEvent
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi

@Keep
data class VocabLevelEvent(val level: ExtensiveApi.VocabLevel?) : BaseEvent()
