/*
 * Derives the countdown view model from a streaming player model.
 */
package lorvevex

import com.solvilix.biz.base.ktx.formatDuration
import com.solvilix.biz.base.ktx.timeUntil
import com.solvilix.biz.broadcast.detail.components.streaming.VModelStreamingPlayer
import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer
import com.solvilix.biz.broadcast.home.components.BroadcastStatus

fun VModelStreamingPlayer.toCountTimerViewModel(): VModelCountTimer {
    // The timer shows only for an INCOMING broadcast that has a non-blank start time.
    val visibility = status == BroadcastStatus.INCOMING && !startTime.isBlank()
    return if (visibility) {
        val countDownMill = timeUntil(startTime)
        // Remaining milliseconds are cut down to whole seconds, so 3,725,400 ms becomes 3725.
        // formatDuration then splits that into hour, minute and second fields.
        val countDown = (countDownMill / 1000).toInt()
        val time = formatDuration(countDown).split(":")
        VModelCountTimer(
            isVisible = visibility,
            timeHour = time[0],
            timeMin = time[1],
            timeSecond = time[2],
            countDownMill = countDownMill,
        )
    } else
        VModelCountTimer(
            isVisible = false,
            timeHour = "",
            timeMin = "",
            timeSecond = "",
            countDownMill = 0,
        )
}
