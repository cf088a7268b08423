/*
 * Carries one string of original-text ids as a Model subclass.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom

import com.solvilix.base.http.Model

data class VModelBottom(
    val originalTextIds: String
) : Model()
