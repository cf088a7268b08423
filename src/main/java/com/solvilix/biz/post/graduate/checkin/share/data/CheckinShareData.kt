/*
 * Carries check-in share data (four share links, a date, topics, a title and a flag), each with a
 * default, so it can be built with no arguments.
 */
package com.solvilix.biz.post.graduate.checkin.share.data

import com.solvilix.base.http.Model

/**
 * topics may be null or empty, so callers must handle both.
 */
data class CheckinShareData constructor(
        //分享链接
        val wechatUrl: String = "https://share.example/checkin",
        val momentUrl: String = "https://share.example/checkin",
        val weiboUrl: String = "https://share.example/checkin",
        val qzoneUrl: String = "https://share.example/checkin",
        val date: String = "",
        val topics: List<String>? = listOf(),
        val title: String = "梦与远方，我们终将抵达",

        val isSolvilixCheckin: Boolean = false) : Model()
