package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

/**
 * 书籍静态目录请求结果封装
 */
@Keep
data class BookStaticCatalogsResp(
        val catalogs: List<Catalog>
)
