/*
 * Open ISpan carrying one immutable text value; subclasses may extend it.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

@Keep
open class HollowTextSpan(val text: String) : ISpan
