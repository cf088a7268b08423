/*
 * Pairs a list of broadcast items with a separately supplied total count.
 */
package com.solvilix.biz.broadcast.home.components

import com.solvilix.base.http.Model

data class VModelBroadcastWrapper(
    val broadcastItemList: List<VModelBroadcastItem>,
    val total: Int
) : Model()
