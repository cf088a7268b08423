package com.solvilix.biz.base.ws.api.pg.model

import androidx.annotation.Keep

/**
 * 公共入参：是否重新ws_dialog 和 公共参数对象
 */
@Keep
data class PgWsCommon(
    val newDialog: Boolean,
    val param: PgWsParam
)
