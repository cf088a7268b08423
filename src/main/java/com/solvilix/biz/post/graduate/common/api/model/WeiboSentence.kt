/*
 * A sentence with its source; jumpUrl defaults to empty, and the nullable tags default to an empty
 * list.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class WeiboSentence(
    val sentence:String, // 句子
    val source:String, // 来源
    val jumpUrl:String="",
    val tags:List<String>?=emptyList()
)
