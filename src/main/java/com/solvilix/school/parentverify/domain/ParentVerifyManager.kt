/*
 * Wires a usage timer to the process lifecycle. init builds the timer from per-user prefs, the
 * caller's login state, a clock and a main-thread coroutine scope. It then registers an observer
 * so the timer hears when the whole app enters or leaves the foreground. Each call to init adds
 * another timer and observer.
 */
package com.solvilix.school.parentverify.domain

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvilix.biz.common.UserHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import usagelimit.UsageLimitPrefs

/** Creates the app's usage timer and runs it while the app is in the foreground. */
object ParentVerifyManager {
    @JvmStatic
    fun init(application: Application, loginState: LoginState) {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, unlike
        // currentTimeMillis, which can be changed by the user or the network.
        val clock = object : Clock {
            override fun elapsedMs(): Long = SystemClock.elapsedRealtime()
            override fun wallClockMs(): Long = System.currentTimeMillis()
        }
        // The user key is handed over as a lambda rather than a fixed value, and a null key
        // becomes an empty string.
        val timer = AppUsageTimer(
            prefs = UsageLimitPrefs(application) { UserHelper.getUserKey(application).orEmpty() },
            loginState = loginState,
            clock = clock,
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
        )
        // ProcessLifecycleOwner sends onStart when the first activity starts and onStop shortly
        // after the last one stops, so the timer follows the app rather than single screens.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = timer.onForeground()
            override fun onStop(owner: LifecycleOwner) = timer.onBackground()
        })
    }
}
