/*
 * Enables the app-wide usage limit by building a UsageLimitCoordinator from the already registered
 * usage timer, per-user prefs and a login check. The coordinator is started on a main-thread
 * scope, and Activity lifecycle callbacks are hooked up. Those callbacks keep the resumed
 * FragmentActivity in currentActivity and ask the coordinator to check the limit on every resume.
 * The coordinator's dialogShower then shows the dialog on whichever activity is current at that
 * moment.
 */
package com.solvilix.school.parentverify.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solvilix.biz.common.UserHelper
import com.solvilix.school.parentverify.domain.AppUsageTimerHolder
import com.solvilix.school.parentverify.domain.LoginState
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import usagelimit.UsageLimitPrefs

/**
 * 全局集成：启用"全局使用时长限制"。
 *
 * 它会：
 * - 从 AppUsageTimerHolder 中获取使用计时器
 * - 注册 Activity 生命周期回调以跟踪"当前前台 Activity"
 * - 通过 UsageLimitCoordinator 显示 UsageLimitDialogFragment
 *
 * 顺序很重要：register() 要求 registerAppUsageTimer() 已经先调用。
 */
object UsageLimitGlobalIntegration {
    @Volatile
    private var currentActivity: FragmentActivity? = null

    @Volatile
    private var coordinator: UsageLimitCoordinator? = null

    @JvmStatic
    fun register(application: Application) {
        // A repeated call returns here, so the coordinator and the callbacks are set up only once.
        if (coordinator != null) return
        val service = AppUsageTimerHolder.currentTimer()
            ?: throw IllegalStateException(
                "UsageLimitGlobalIntegration.register must be called after registerAppUsageTimer"
            )

        val prefs = UsageLimitPrefs(application) { UserHelper.getUserKey(application).orEmpty() }
        val loginState = object : LoginState {
            override fun isLoggedIn(): Boolean = UserHelper.isLoggedIn(application)
        }

        // Main.immediate runs coordinator work right away when already on the main thread, instead
        // of posting it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        // A show request is dropped, not queued, when no activity is resumed, when the activity is
        // finishing, or when its fragment state is already saved.
        val dialogShower = { limitMinutes: Long, digits: Int, onVerified: () -> Unit ->
            val activity = currentActivity
            if (activity != null && !activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
                UsageLimitDialogFragment.show(
                    activity.supportFragmentManager,
                    limitMinutes,
                    digits,
                    onVerified
                )
            }
        }

        val coord = UsageLimitCoordinator(
            timer = service,
            prefs = prefs,
            loginState = loginState,
            showDialog = dialogShower
        )
        coordinator = coord
        coord.start(scope)

        application.registerActivityLifecycleCallbacks(LifecycleCallbacks(coord))
    }

    private class LifecycleCallbacks(
        private val coord: UsageLimitCoordinator
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            if (activity is FragmentActivity) {
                currentActivity = activity
                // 每次恢复时重置弹窗标志
                UsageLimitDialogFragment.isShowing = false
                // Runs on every resume, so switching screens or coming back to the app re-checks
                // the limit against the new current activity.
                coord.checkLimit()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Only the tracked activity is cleared, so a pause from a different activity does not
            // drop the one that was resumed.
            if (currentActivity === activity) {
                currentActivity = null
            }
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
