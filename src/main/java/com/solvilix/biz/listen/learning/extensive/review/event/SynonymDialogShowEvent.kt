/*
 * Payload-free BaseEvent subclass; @Keep stops code shrinkers from renaming or removing it.
 */
package com.solvilix.biz.listen.learning.extensive.review.event

import androidx.annotation.Keep
import com.solvilix.biz.common.BaseEvent

@Keep
class SynonymDialogShowEvent : BaseEvent()
