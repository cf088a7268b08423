/*
 * Adds trace headers to each request, built from the transaction that SentryEventListener stored
 * for the same Call: traceparent is always added, and tracestate "sentry=1" is added when the
 * hub's c() returns true. When no transaction is stored, null and false are passed on.
 */
package app.sentry.okhttp

import okhttp3.Interceptor
import okhttp3.Response
import tracing.SentryTraceProvider

class SentryTracingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val log = SentryEventListener.transactions[chain.call()]
        val sentryTraceHeader = log?.getHub()?.i()?.b()
        val traceState = log?.getHub()?.c() ?: false
        val spanId = SentryTraceProvider.Propagator.createTraceParent(sentryTraceHeader, traceState)
        val request = chain.request().newBuilder()
            .header("traceparent", spanId.toString())
        if (traceState) {
            request.header("tracestate", "sentry=1")
        }
        return chain.proceed(request.build())
    }
}
