package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 学习过或学习中的视频课程
 *
 */
data class UserCourse(
    val status: Int = 0,
    val process: Long = 0
) :
    Model()
