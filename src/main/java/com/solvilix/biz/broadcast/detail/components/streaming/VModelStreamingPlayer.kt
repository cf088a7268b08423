/*
 * Streaming player data as a Model; status is its only var, so it alone can change after
 * construction.
 */
package com.solvilix.biz.broadcast.detail.components.streaming

import android.text.SpannedString
import com.solvilix.base.http.Model
import com.solvilix.biz.broadcast.home.components.BroadcastStatus

data class VModelStreamingPlayer(
    var status: BroadcastStatus,
    val coverUrls: List<String>,
    val streamingUrl: String,
    val memberNum: SpannedString,
    val baseAmount: Int,
    val startTime: String,
) :Model()
