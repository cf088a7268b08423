/*
 * Builds the deny text for the diary. It is either a generic upgrade notice or one that names when
 * access reopens, reformatted from the end time of the switch's advised deny period.
 */
package com.solvilix.biz.checkin.diary

import com.solvilix.biz.checkin.api.CasApi
import com.solvilix.biz.base.ktx.formatDate
import timeutil.parseTime

/**
 * 获取打开日记本权限不满足时的提示
 */
internal fun getDenyMessage(us: CasApi.UgcSwitch): String {
    return buildDenyMessage(us)
}

/**
 * Parses with the first pattern and prints with the second, so a full timestamp keeps only month,
 * day, hour and minute.
 */
private fun formatDenyTime(originalTime: String, fromTemplate: String, toTemplate: String): String {
    val tf = originalTime.parseTime(fromTemplate)
    return tf.formatDate(toTemplate)
}

private fun buildDenyMessage(us: CasApi.UgcSwitch): String {
    // A null deny period means no reopening time is known, so the message names none.
    return if (us.adviseDenyTimePeriod == null) {
        "系统升级，暂不支持"
    } else {
        "系统升级，预计${formatDenyTime(us.adviseDenyTimePeriod.endTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日HH:mm")}开放"
    }
}
