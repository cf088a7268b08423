/*
 * Span holding a single text value, kept from shrinking by @Keep.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
class HollowRightSpan(val text: String) : ISpan
