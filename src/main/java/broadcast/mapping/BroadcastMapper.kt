/*
 * Maps a BroadcastWrapper page to VModelBroadcastItem rows, converting numeric status codes to
 * BroadcastStatus and back, and building each row's time label from its start and end strings.
 */
package broadcast.mapping

import com.solvilix.biz.base.ktx.reformatDate
import com.solvilix.biz.broadcast.common.api.model.BroadcastWrapper
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.biz.broadcast.home.components.VModelBroadcastItem
import java.util.Date
import java.util.Locale

fun BroadcastWrapper.toViewModels(): List<VModelBroadcastItem> {
    // isContainHead holds only for index 0 on page 1; evaluationVisible holds only when
    // showEvaluation equals 1.
    return objects.mapIndexed { index, item ->
        VModelBroadcastItem(
            id = item.id,
            title = item.title,
            timeLabel = formatTimeRange(item.startDatetime, item.endDatetime),
            isContainHead = index == 0 && page == 1,
            liveStatus = item.status.toBroadcastStatus(),
            liveUrl = item.liveUrl,
            recordVideoUrls = item.recordedVideoUrls,
            evaluationVisible = item.showEvaluation == 1,
            evaluationUrl = item.evaluationUrl
        )
    }
}

fun Int.toBroadcastStatus(): BroadcastStatus {
    // Codes 0 to 4 map in order; any other value becomes OFFLINE.
    return when(this) {
        0 -> BroadcastStatus.WAITING
        1 -> BroadcastStatus.INCOMING
        2 -> BroadcastStatus.STREAMING
        3 -> BroadcastStatus.UPLOADING
        4 -> BroadcastStatus.REVIEWING
        else -> BroadcastStatus.OFFLINE
    }
}

fun toStatusCode(status: BroadcastStatus): Int {
    // Any status outside these five, OFFLINE included, yields 5, which toBroadcastStatus maps back
    // to OFFLINE.
    return when(status) {
        BroadcastStatus.WAITING -> 0
        BroadcastStatus.INCOMING -> 1
        BroadcastStatus.STREAMING -> 2
        BroadcastStatus.UPLOADING -> 3
        BroadcastStatus.REVIEWING -> 4
        else -> 5
    }
}

private fun formatTimeRange(
    start: String, end: String
): String {
    val startText = Date().reformatDate(dateStr = start).split(" ")
    val endText = Date().reformatDate(dateStr = end).split(" ")
    // Both reformatted strings must split on spaces into at least a date and a time, else the
    // label is empty; e.g. times 10:00 and 11:30 give "<day>[tag] | 10:00-11:30".
    return if (startText.size >= 2 && endText.size >= 2) {
        val day = startText[0] + start.getWeekDate()
        val startTime = startText[1]
        val endTime = endText[1]
        "$day | $startTime-$endTime"
    } else ""
}

private fun String.getWeekDate(): String {
    // Looks up the full Chinese weekday name of this date string; a result not in the map gives an
    // empty tag.
    return mapOf(
        "星期日" to "[周日]",
        "星期一" to "[周一]",
        "星期二" to "[周二]",
        "星期三" to "[周三]",
        "星期四" to "[周四]",
        "星期五" to "[周五]",
        "星期六" to "[周六]"
    )[Date().reformatDate(
        applyPattern = "EEEE", dateStr = this, locale = Locale.CHINESE
    )] ?: ""
}
