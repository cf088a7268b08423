/*
 * Holds one broadcast entry's display data as a Model subclass; only liveStatus is mutable, so it
 * can change after construction.
 */
package com.solvilix.biz.broadcast.home.components

import com.solvilix.base.http.Model

data class VModelBroadcastItem(
    val id: String,
    val title: String,
    val timeLabel: String,
    val isContainHead: Boolean,
    var liveStatus: BroadcastStatus,
    val liveUrl: String,
    val evaluationUrl: String,
    val evaluationVisible: Boolean,
    val recordVideoUrls: List<String>
) : Model()
