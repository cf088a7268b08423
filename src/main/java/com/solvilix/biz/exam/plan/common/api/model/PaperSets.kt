package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 试卷列表
 * */
data class PaperSets(
    // 试题集ID
    val id: String = "",
    // 难度
    val level: Int = 1,
    // 试题集标题
    val title: String = "",
    // 试题数量
    val paperAmount: Int = 0,
    // 攻略视频
    val guideVideo: VideoMetaData = VideoMetaData()
) : Model()
