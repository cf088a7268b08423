/*
 * Declares an empty sealed base class, covariant in T, for a closed set of subclasses.
 */
package com.solvilix.biz.base.ktx

sealed class GenericBase<out T>
