/*
 * Request body for updateBigArticleProgress; @Keep preserves its member names through code
 * shrinking.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class BigArticleProgress(
    val articleId: String,  // 大文章编号
    val progress: Int,  // 当前的阶段
    val partType: Int  // 所选的文章部分
)
