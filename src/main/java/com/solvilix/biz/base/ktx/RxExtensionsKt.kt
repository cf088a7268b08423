/*
 * Provides RxJava helpers. One ends a stream when a BizActivity is destroyed. The other subscribes
 * on Schedulers.io(), observes on AndroidSchedulers.mainThread() and routes results to SBRespHandler callbacks.
 */
package com.solvilix.biz.base.ktx

import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

/**
 * 页面销毁后取消订阅
 */
fun <T> Observable<T>.bindUntilDestroy(activity: BizActivity): Observable<T> {
    return compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
}

fun <T> Observable<T>.subscribeResp(
        onSuccess: ((data: T) -> Unit)? = null,
        onFailure: ((e: RespException?) -> Unit)? = null
): Subscription? {
    // Scheduling is applied before subscribing. Both callbacks are optional, and a null one
    // silently drops that outcome.
    return subscribeOnIoObserveMain().subscribe(object : SBRespHandler<T>() {
        // 请求成功
        override fun onSuccess(data: T) {
            onSuccess?.invoke(data)
        }

        override fun onFailure(e: RespException?) {
            onFailure?.invoke(e)
        }
    })
}


fun <T> Observable<T>.subscribeOnIoObserveMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
