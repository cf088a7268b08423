/*
 * Marker interface with no members, letting VModelHollowAnswer hold mixed span types in one list.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
interface ISpan
