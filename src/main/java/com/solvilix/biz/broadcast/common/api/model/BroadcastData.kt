/*
 * Response of fetchBroadcast for one live room, held as an immutable data class on the shared
 * Model base.
 */
package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

data class BroadcastData(
    val groupId: String,
    val id: String,
    val name: String,
    val playUrl: String,
    val recordedVideoUrl: String,
    val sensitiveWords: List<String>,
    val baseAmount: Int,
    val coverImageUrl: String,
    val description: String
) : Model()
