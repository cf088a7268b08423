package gr

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * The reading check-in dialog: how much of today's reading task is done; once the task is met
 * (intervalAchieved) it offers to check in, which runs the given action.
 */
object CheckinDialogs {
    @JvmStatic
    fun show(
        activity: Activity,
        cancelable: Boolean,
        amount: Int,
        requiredAmount: Int,
        intervalAchieved: Boolean,
        onCheckin: () -> Unit,
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setCancelable(cancelable)
            .setTitle("今日阅读 $amount/$requiredAmount")
        if (intervalAchieved) {
            builder.setMessage("今日阅读任务已完成，去打卡吧")
                .setPositiveButton("去打卡") { _, _ -> onCheckin() }
                .setNegativeButton("稍后", null)
        } else {
            builder.setMessage("再读 ${maxOf(requiredAmount - amount, 0)} 即可打卡")
                .setPositiveButton("知道了", null)
        }
        return builder.show()
    }
}
