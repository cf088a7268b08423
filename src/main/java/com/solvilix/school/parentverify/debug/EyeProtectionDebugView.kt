/*
 * Builds a three-row debug panel for the eye-protection usage limit. One row picks the per-user
 * threshold in minutes from a fixed list, one zeroes the stored accumulated time, and one shows
 * the switch, threshold and used seconds. Every action writes through a new UsageLimitPrefs for
 * the current user id. When AppUsageTimerHolder has a live timer, the action also resets that
 * timer. It then calls one shared refresh so both text rows re-read storage.
 */
package com.solvilix.school.parentverify.debug

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.solvilix.biz.common.UserHelper
import com.solvilix.school.parentverify.domain.AppUsageTimerHolder
import debugui.ArticleView
import debugui.DebugItem
import debugui.DebugPanel
import usagelimit.UsageLimitPrefs

/**
 * 护眼模式调试面板：
 * - 护眼时长上限：点击弹出列表选择 1/2/5/10/30/45/60 分钟
 * - 清零累计时长：点击即清
 * - 当前状态：展示 `开关`/`阈值`/`已用`，点击刷新
 */
object EyeProtectionDebugView {

    /**
     * Picker choices; the dialog's selected index is looked up in this same list, so labels and
     * values must keep the same order.
     */
    private val durationOptionsMinutes = listOf(1, 2, 5, 10, 30, 45, 60)

    /**
     * 创建调试面板 View 并挂上事件。
     */
    @JvmStatic
    fun createView(context: Context): View {
        val durationItem = buildDurationItem(context)
        val resetItem = buildResetItem(context)
        val statusItem = buildStatusItem(context)

        // Both click handlers share this local function; the reset row's text is fixed and is
        // never refreshed.
        fun refreshAll() {
            durationItem.getContentView().text = buildDurationLabel(context)
            statusItem.getContentView().text = buildStatusText(context)
        }

        // Clicks are wired here, after all three items exist, because the callbacks need
        // refreshAll and refreshAll needs the items.
        durationItem.getView().setOnClickListener { showDurationPicker(context, ::refreshAll) }
        resetItem.getView().setOnClickListener { clearAccumulated(context, ::refreshAll) }
        statusItem.getView().setOnClickListener { refreshAll() }

        return DebugPanel(context, "护眼模式调试", durationItem, resetItem, statusItem).getView()
    }

    private fun buildDurationItem(context: Context): DebugItem {
        val builder = ArticleView(context).setTitle("护眼时长上限").setContent(buildDurationLabel(context))
        return builder.setOnClick { }.build()
    }

    private fun buildResetItem(context: Context): DebugItem {
        val builder = ArticleView(context).setTitle("清零累计时长").setContent("点击立即清零")
        return builder.setOnClick { }.build()
    }

    private fun buildStatusItem(context: Context): DebugItem {
        val builder = ArticleView(context).setTitle("当前状态").setContent(buildStatusText(context))
        return builder.setOnClick { }.build()
    }

    private fun clearAccumulated(context: Context, onChanged: () -> Unit) {
        // An empty user id leaves no per-user prefs to write, so only a toast is shown; the
        // refresh still runs in both branches.
        if (UserHelper.userIdV2(context).isEmpty()) {
            Toast.makeText(context, "未登录，无累计可清零", Toast.LENGTH_SHORT).show()
        } else {
            prefsOf(context).setAccumulatedMs(0L)
            // The live timer is reset too, otherwise its in-memory total would be written back to
            // prefs on its next tick.
            AppUsageTimerHolder.current()?.reset()
            Toast.makeText(context, "已清零累计时长", Toast.LENGTH_SHORT).show()
        }
        onChanged()
    }

    private fun buildDurationLabel(context: Context): String =
        "${prefsOf(context).getThresholdMinutes()}分钟（点击修改）"

    private fun buildStatusText(context: Context): String {
        val prefs = prefsOf(context)
        // Prefers the live timer's total, which includes foreground time not yet saved, and falls
        // back to the stored value when no timer is registered; 95500 ms shows as 95s because the
        // division truncates.
        val liveUsedMs = AppUsageTimerHolder.current()?.getTotalUsageMs() ?: prefs.getAccumulatedMs()
        val enabled = if (prefs.isEnabled()) "ON" else "OFF"
        return "开关=$enabled  阈值=${prefs.getThresholdMinutes()}min  已用=${liveUsedMs / 1000}s"
    }

    /**
     * A new instance on every call, built on the application context, with the user id passed as a
     * lambda rather than a fixed value.
     */
    private fun prefsOf(context: Context) =
        UsageLimitPrefs(context.applicationContext) { UserHelper.userIdV2(context) }

    private fun showDurationPicker(context: Context, onChanged: () -> Unit) {
        val options = durationOptionsMinutes.map { "${it}分钟" }.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle("选择护眼时长（调试）")
            .setItems(options) { dlg, which ->
                val value = durationOptionsMinutes[which]
                if (UserHelper.userIdV2(context).isEmpty()) {
                    Toast.makeText(context, "未登录，无法写入 per-user 配置", Toast.LENGTH_SHORT).show()
                } else {
                    val prefs = prefsOf(context)
                    prefs.setThresholdMinutes(value)
                    // The count is zeroed along with the new threshold, so the limit is reached
                    // after the chosen minutes of further use.
                    prefs.setAccumulatedMs(0L)
                    AppUsageTimerHolder.current()?.reset()
                    Toast.makeText(
                        context,
                        "已设为 $value 分钟，累计已清零；继续使用即可触发上限弹窗",
                        Toast.LENGTH_LONG,
                    ).show()
                }
                onChanged()
                dlg.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
