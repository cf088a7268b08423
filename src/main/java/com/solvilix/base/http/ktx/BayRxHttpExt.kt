/*
 * Runs an RxJava Observable's subscription work on the IO scheduler, delivers results on the
 * Android main thread, and subscribes it with optional lambda callbacks. The callbacks are adapted
 * into an anonymous SBRespHandler. In the current subscribeKt, that handler is wrapped by
 * SBRespController.create together with the context. Any callback left null falls back to the base
 * handler's own behavior. bindLifecycleKt is separate and must be applied to the stream before
 * subscribing.
 */
package com.solvilix.base.http.ktx

import android.content.Context
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The bindUntilEvent transformer ends the stream when the activity reaches DESTROY.
 */
fun <T> Observable<T>.bindLifecycleKt(activity: BizActivity): Observable<T> {
    return this.compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
}

fun <T> Observable<T>.transformThread(): Observable<T> {
    // subscribeOn picks where upstream work runs, and observeOn moves every callback to the main
    // thread, so the lambdas may touch UI.
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.subscribeKt(
        context: Context,
        success: ((t: T) -> Unit)? = null,
        failure: ((e: Throwable?) -> Unit)? = null,
        on401: ((e: RespException?) -> Boolean)? = null,
        on427: ((e: RespException?) -> Boolean)? = null
): Subscription {
    return transformThread().subscribe(SBRespController.create(context, object : SBRespHandler<T>() {
        override fun onSuccess(t: T) {
            success?.let {
                it.invoke(t)
            }
        }

        override fun onFailure(e: Throwable?) {
            failure?.let {
                it.invoke(e)
            } ?: super.onFailure(e)
        }

        override fun on401(e: RespException?): Boolean {
            // A supplied lambda's Boolean is returned as is, since it is never null; only a null
            // on401 defers to super.on401.
            return on401?.let {
                it.invoke(e)
            } ?: super.on401(e)
        }

        override fun on427(e: RespException?): Boolean {
            return on427?.let {
                it.invoke(e)
            } ?: super.on427(e)
        }
    }))
}

@Deprecated("待删除")
fun <T> Observable<T>.subscribeKt(
        success: ((t: T) -> Unit)? = null,
        failure: ((e: com.solvilix.base.http.exception.RespException?) -> Unit)? = null
): Subscription? {
    // The legacy handler type gets no context, and a null failure simply drops the error because
    // super is not called.
    return transformThread().subscribe(object : com.solvilix.base.http.SBRespHandler<T>() {
        override fun onSuccess(t: T) {
            success?.let {
                it.invoke(t)
            }
        }

        override fun onFailure(e: com.solvilix.base.http.exception.RespException?) {
            failure?.let {
                it.invoke(e)
            }
        }
    })
}
