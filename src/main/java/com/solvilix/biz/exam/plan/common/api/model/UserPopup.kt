package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * @Description 活动弹窗
 */
data class UserPopup(
    val existPopUps: Int
) : Model()
