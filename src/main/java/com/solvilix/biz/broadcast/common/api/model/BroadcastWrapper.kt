package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 * 直播列表接口返回实体
 * wrapperContent
 * 分页，返回的内容
 */
data class BroadcastWrapper(
        val objects: List<BroadcastItem> = emptyList(),
        val total: Int,
        val page: Int,
        val ipp: Int
) : Model()
