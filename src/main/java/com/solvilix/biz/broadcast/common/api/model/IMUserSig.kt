/*
 * Response model holding one user signature string, defaulting to empty.
 */
package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

data class IMUserSig(
    val userSig: String = ""
) : Model()
