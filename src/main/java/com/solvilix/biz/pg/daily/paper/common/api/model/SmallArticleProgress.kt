/*
 * Request body for updateSmallArticleProgress, kept by @Keep through code shrinking.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class SmallArticleProgress(
    val articleId: String,  // 小文章编号
    val progress: Int  // 当前的阶段
)
