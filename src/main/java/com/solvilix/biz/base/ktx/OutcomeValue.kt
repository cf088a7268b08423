package com.solvilix.biz.base.ktx

/**
 * container which transfers value with |T| type.
 *
 */
class OutcomeValue<out T> constructor (val value: T) : GenericBase<T>()
