/*
 * Wraps a list of TaldaTo under objects, which is empty when not set.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class TaldaToWrapper(val objects: List<TaldaTo> = listOf()): Model()
