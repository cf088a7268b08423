/*
 * ISpan holding only an integer index, fixed once constructed.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep

@Keep
class HollowNumberSpan(val index: Int) : ISpan
