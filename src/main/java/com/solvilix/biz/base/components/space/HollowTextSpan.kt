/*
 * Open text span, so other span types are allowed to extend it.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
open class HollowTextSpan(val text: String) : ISpan
