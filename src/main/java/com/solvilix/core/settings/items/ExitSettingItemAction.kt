/*
 * Asks before logging out: when invoked, it shows a confirmation dialog whose positive button runs
 * onLogout and then records the dialog click for analytics.
 */
package com.solvilix.core.settings.items

import android.app.Activity
import android.app.AlertDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 退出当前账号的操作
 */
internal class ExitSettingItemAction(
    private val activity: Activity,
    private val onLogout: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // No dialog is shown while the activity is finishing, because it could not be displayed
        // then.
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setMessage("\n 确定要退出吗?\n")
                .setPositiveButton("退出") { dialog, which ->
                    onLogout()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }
}
