package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 *
 * 直播列表实体类
 * itemContent
 */
data class BroadcastItem(
        val baseAmount: Int = 10000,
        val coverImageName: String = "",
        val coverImageUrls: List<String> = emptyList(),
        val description: String = "",
        val endDatetime: String = "",
        val groupId: String = "",
        val id: String = "",
        val evaluationUrl: String = "",
        val showEvaluation: Int = 0, // 是否展示评价
        val liveRoomId: String = "",
        val liveUrl: String = "",
        val recordedVideoUrls: List<String> = emptyList(),
        var startDatetime: String = "",
        var status: Int = 0,
        val title: String = "",
        val visibleType: Int = 0,
        var recordedVideoName: String? = null,
        val isRecordedVideoPrivate: Int = 0,
        var userSig: String? = null,
        var recordedVideoUrl: String? = null,
        var coverImageUrl: String? = null
) : Model()
