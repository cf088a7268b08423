/*
 * Collects a Flow in a coroutine and routes each value and error to SBRespHandler callbacks
 * through SBRespLinkHandler. The core bayCollect takes the handler and, if it is given a context,
 * initialises that handler with it. It then catches upstream exceptions and classifies each one
 * with getType. It converts HttpException to RespException with getHandledException and dispatches
 * the result to the matching handle method. The two lambda overloads build an anonymous handler
 * and delegate to the core, differing in context use and in defaults.
 */
package com.solvilix.base.http.ktx.coroutines

import android.content.Context
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.ErrorBody
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.base.http.resp.v3.sb.SBRespLinkHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> bayCollect(
    flow: Flow<T>,
    context: Context? = null,
    resp: SBRespHandler<T>
) {
    // Initialisation is skipped when context is null, which is always the case for the inline
    // overload.
    context?.run {
        resp.init(context)
    }
    val list = listOf<SBRespHandler<T>>(resp)
    val handler = SBRespLinkHandler()
    // catch sees only upstream exceptions, so an exception thrown inside handleSuccess below is
    // not routed here. After a caught error, the flow simply completes.
    flow.catch { e ->
        when (getType(e)) {
            2 -> handler.handleFailure(getHandledException(e), list)
            // The cast holds because type 3 is returned only for an HttpException, which
            // getHandledException always turns into a RespException.
            3 -> handler.handle401(getHandledException(e) as RespException, list)
            4 -> handler.handle427(getHandledException(e) as RespException, list)
        }
    }
        .collect {
            handler.handleSuccess(it, listOf(resp))
        }
}

suspend fun <T> bayCollect(
        flow: Flow<T>,
        context: Context,
        success: ((t: T) -> Unit)? = null,
        failure: ((e: Throwable?) -> Unit)? = null,
        on401: ((e: RespException?) -> Boolean)? = null,
        on427: ((e: RespException?) -> Boolean)? = null
) {
    bayCollect(flow, context, object : SBRespHandler<T>() {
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
            return on401?.let {
                // A null on401 yields false here rather than calling super.on401, unlike the Rx
                // subscribeKt.
                true == it.invoke(e)
            } ?: false
        }

        override fun on427(e: RespException?): Boolean {
            return on427?.let {
                true == it.invoke(e)
            } ?: false
        }
    })
}

/**
 * The context passed on is null, so the handler is never initialised. The default failure lambda
 * is a no-op with no super fallback, so errors are swallowed unless a failure lambda is given.
 */
suspend inline fun <reified T> bayCollect(
        flow: Flow<T>,
        crossinline success: (t: T) -> Unit = {},
        crossinline failure: (e: Throwable?) -> Unit = {},
        crossinline on401: (e: RespException?) -> Boolean = { false },
        crossinline on427: (e: RespException?) -> Boolean = { false }
) {
    bayCollect(flow, null, object : SBRespHandler<T>() {
        override fun onSuccess(t: T) {
            success.invoke(t)
        }

        override fun onFailure(e: Throwable?) {
            failure.invoke(e)
        }

        override fun on401(e: RespException?): Boolean {
            return on401.invoke(e)
        }

        override fun on427(e: RespException?): Boolean {
            return on427.invoke(e)
        }
    })
}

/**
 * 把 HttpException 包装为 RespException，其他异常原样返回
 */
private fun getHandledException(e: Throwable): Throwable {
    // The HTTP code and message are copied first, so they are set even if reading the error body
    // fails.
    if (e is HttpException) {
        val exception = RespException()
        val httpException: HttpException = e
        exception.httpCode = httpException.code()
        exception.httpMessage = httpException.message()
        try {
            val resp: Response<*>? = httpException.response()
            // The body bytes are decoded as UTF-8. Any exception while reading or parsing is
            // ignored, leaving errorBody as RespException left it.
            exception.errorBody = Model.fromJson(resp?.errorBody()?.bytes()?.let { String(it) }, ErrorBody::class.java)
        } catch (ignore: Exception) {
        }
        return exception
    }
    return e
}

/**
 * 异常类型：2 为普通失败，3 为 HTTP 401，4 为 HTTP 427
 */
private fun getType(e: Throwable): Int {
    // Examples: HttpException 401 gives 3, 427 gives 4, 500 gives 2, and an IOException gives 2.
    if (e is HttpException) {
        if (e.code() == 401) {
            return 3
        }
        if (e.code() == 427) {
            return 4
        }
    }
    return 2
}
