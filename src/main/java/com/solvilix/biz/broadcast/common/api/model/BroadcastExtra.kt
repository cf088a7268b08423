/*
 * Every field has a default, so instances can be built with any subset of arguments.
 */
package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

data class BroadcastExtra(
    val announcement: String = "",
    val userSig: String = "",
    val baseAmount: Int = 0,
    val broadcastStatus: Int = 2,
    val coverUrl: String = "",
    val statTime: String = ""
):Model()
