package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 * im staffs wrapper content 的 model类
 */
data class IMStaffsWrapper(
        val objects: List<IMStaff> = emptyList()
) : Model()
