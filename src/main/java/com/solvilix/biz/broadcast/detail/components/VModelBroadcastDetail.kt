/*
 * Bundles the IM user signature, broadcast data and its extra info into one Model value, with
 * data-class equality and copying.
 */
package com.solvilix.biz.broadcast.detail.components

import com.solvilix.base.http.Model
import com.solvilix.biz.broadcast.common.api.model.BroadcastData
import com.solvilix.biz.broadcast.common.api.model.BroadcastExtra
import com.solvilix.biz.broadcast.common.api.model.IMUserSig

data class VModelBroadcastDetail(
    val userSig: IMUserSig,
    val broadcastData: BroadcastData,
    val broadcastExtra: BroadcastExtra
) : Model()
