package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

/**
 * 书籍静态目录
 */
@Keep
data class Catalog(
        val length: Int
)
