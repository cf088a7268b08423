package com.solvilix.biz.base.ktx

/**
 * no return value.
 *
 */
object None : GenericBase<Nothing>()
