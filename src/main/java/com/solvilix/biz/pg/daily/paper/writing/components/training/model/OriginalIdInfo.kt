/*
 * Pairs an item id with a mutable status, which defaults to -1, and an optional string of indexes.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.model

import androidx.annotation.Keep

@Keep
data class OriginalIdInfo(
        val id: String,
        var status: Int = -1,
        // 错误的附属选项索引
        var notGraspedIdxs: String? = ""
)
