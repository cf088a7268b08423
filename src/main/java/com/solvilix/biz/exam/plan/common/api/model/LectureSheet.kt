package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 讲座资料
 */
data class LectureSheet(val title: String = "", val urls: List<String> = listOf()) : Model()
