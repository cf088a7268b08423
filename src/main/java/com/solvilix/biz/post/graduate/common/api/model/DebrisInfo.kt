/*
 * Holds one content item's text, title, button label, image URL and jump URL, all declared
 * non-null.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class DebrisInfo(
        /** 内容 */
        val content: String,

        /** 跳转url */
        val jumpUrl: String,

        /** 图片url */
        val imageUrl: String,

        val title: String,

        val button: String
)
