/*
 * Rx helpers for deep-link handlers: they run work on an IO thread, deliver on the main thread,
 * stop at activity destruction and route results to optional lambdas.
 */
package com.solvilix.biz.app.sdk.deeplink

import android.content.Context
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

internal fun <T> Observable<T>.takeUntilDestroy(context: Context): Observable<T> {
    // Only a BizActivity can bind to its lifecycle; any other context gets the stream back
    // unchanged, so it is not cut off on destroy.
    return if (context is BizActivity) {
        compose(context.bindUntilEvent(ActivityEvent.DESTROY))
    } else {
        this
    }
}

internal fun <T> Observable<T>.subscribeWithCallbacks(
    onSuccess: ((T) -> Unit)? = null,
    onFailure: ((RespException?) -> Unit)? = null
): Subscription? {
    // Schedulers are applied before subscribing, so both callbacks run on the main thread. A null
    // lambda makes its outcome a no-op, and a failure may carry a null exception.
    return applySchedulers().subscribe(object : SBRespHandler<T>() {
        override fun onSuccess(data: T) {
            onSuccess?.invoke(data)
        }

        override fun onFailure(e: RespException?) {
            onFailure?.invoke(e)
        }
    })
}

internal fun <T> Observable<T>.applySchedulers(): Observable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
