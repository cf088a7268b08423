/*
 * Wraps a list of Paper under objects, which is empty when not set.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class PaperListWrapper(val objects: List<Paper> = listOf()) : Model()
