package com.solvilix.biz.broadcast.common.api.model

import com.solvilix.base.http.Model

/**
 * im staff 的实体类
 */
data class IMStaff(
        val courseId: String = "",
        val role: String = "", // 角色
        val type: Int = 1,
        val userId: String = ""
) : Model()
