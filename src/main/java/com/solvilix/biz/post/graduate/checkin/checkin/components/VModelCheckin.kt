/*
 * Carries the plan id and page URL that CheckinComponent is bound with.
 */
package com.solvilix.biz.post.graduate.checkin.checkin.components

import com.solvilix.base.http.Model

data class VModelCheckin(
        val planId: String,
        val checkInUrl: String
) : Model()
