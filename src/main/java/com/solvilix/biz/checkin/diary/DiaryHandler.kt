/*
 * Asks the server whether diary publishing is allowed for the check-in note and reports the answer
 * through a callback, showing a deny toast when it is not. Each check runs over either an Rx
 * Observable or a coroutine Flow. Both paths are timed by a SentryLogger transaction and end in
 * the same dispatch. cancel tears down both the subscription and the MainScope; a cancelled scope
 * starts no new coroutines, so later coroutine checks do nothing.
 */
package com.solvilix.biz.checkin.diary

import android.content.Context
import android.widget.Toast
import com.solvilix.base.http.ktx.coroutines.bayCollect
import com.solvilix.base.http.ktx.subscribeKt
import com.solvilix.biz.checkin.api.CasApi
import com.solvilix.biz.checkin.api.CasApiService
import com.solvilix.biz.checkin.api.CasCoroutinesApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.monitor.SentryLogger
import rx.Subscription

class DiaryHandler(private val context: Context) {
    interface DiaryEnableCallback {
        fun onEnabled()
        fun onDisabled()
    }

    /**
     * Scope for the coroutine path; its coroutines start on the main thread.
     */
    private val scope = MainScope()
    /**
     * Holds only the latest Rx request; the coroutine path never sets it.
     */
    private var subscription: Subscription? = null

    fun checkDiaryEnable(diaryEnableCallback: DiaryEnableCallback) {
        // Picks the Rx or the coroutine request path at random
        if (System.currentTimeMillis() % 2 == 1L) {
            getDiaryEnableRx(context, diaryEnableCallback)
        } else {
            getDiaryEnableCor(context, diaryEnableCallback)
        }
    }

    /**
     * Can be called repeatedly, since each teardown step first checks whether it is still needed.
     */
    fun cancel() {
        subscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        if (scope.isActive) {
            scope.cancel()
        }
    }

    private fun getDiaryEnableRx(context: Context, diaryEnableCallback: DiaryEnableCallback) {
        val transaction: SentryLogger = SentryLogger("rx_cas_api", "coroutines", 1.0)
        // Unsubscribes any earlier subscription before replacing it, so cancel stops every Rx
        // request.
        subscription?.unsubscribe()
        subscription = CasApiService.obtain(context).getUgcSwitch("checkin_note")
            .subscribeKt(
                {
                    transaction.finish()
                    dispatchUgcSwitch(context, it, diaryEnableCallback)
                },
                {
                    // On error the throwable is stored on the transaction's hub, and the callback
                    // receives neither onEnabled nor onDisabled.
                    transaction.hub.throwable = it
                }
            )
    }

    private fun getDiaryEnableCor(context: Context, diaryEnableCallback: DiaryEnableCallback) {
        scope.launch {
            val transaction: SentryLogger = SentryLogger("cor_cas_api", "coroutines", 1.0)
            val api = CasCoroutinesApiService.get(context)
            val flow: Flow<CasApi.UgcSwitch> = api.getUgcSwitch("checkin_note")
            // flowOn moves only the upstream request onto the IO dispatcher.
            bayCollect(
                flow.flowOn(Dispatchers.IO),
                context,
                {
                    transaction.finish()
                    dispatchUgcSwitch(context, it, diaryEnableCallback)
                },
                {
                    transaction.hub.throwable = it
                }
            )
        }
    }

    private fun dispatchUgcSwitch(
        context: Context,
        us: CasApi.UgcSwitch,
        callback: DiaryEnableCallback
    ) {
        // allowPublish alone decides the result; on deny the callback runs before the toast is
        // shown.
        if (us.allowPublish) {
            callback.onEnabled()
        } else {
            callback.onDisabled()
            Toast.makeText(context, getDenyMessage(us), Toast.LENGTH_SHORT).show()
        }
    }
}
