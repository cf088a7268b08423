package com.solvilix.biz.post.graduate.checkin.share.components.panel

import com.solvilix.base.http.Model

/**
 *  分享界面描述信息
 */
data class VModelSharePanel constructor(
        val isAwardVisible: Boolean,
        val awardUrl: String,
        val awardLabel: String,
        val awardIconUrl: String
) : Model()
