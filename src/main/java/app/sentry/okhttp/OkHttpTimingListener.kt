/*
 * Times the phases of one OkHttp call with SentryLogger spans: each phase start creates a span in
 * its own field, and the matching end or failure callback finishes it. The factory in this package
 * creates a new instance for each matched call, so these fields belong to that call alone. Release
 * builds pass a sample rate of 0.0001 to every span and debug builds pass 1.0. Failures of the
 * whole call or of a connect attempt go to the total or connect span before that span finishes.
 */
package app.sentry.okhttp

import launcher.AppLauncher
import app.monitor.SentryLogger
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

internal class OkHttpTimingListener : EventListener() {

    /**
     * Each field holds the span for one phase; a repeated phase, such as a second connect attempt,
     * replaces the earlier span with a new one.
     */
    private var totalTimer: SentryLogger? = null
    private var dnsTimer: SentryLogger? = null
    private var secureConnectTimer: SentryLogger? = null
    private var connectTimer: SentryLogger? = null
    private var connectionTimer: SentryLogger? = null
    private var requestHeaderTimer: SentryLogger? = null
    private var requestBodyTimer: SentryLogger? = null
    private var responseHeaderTimer: SentryLogger? = null
    private var responseBodyTimer: SentryLogger? = null

    companion object {
        /**
         * This value is passed to SentryLogger as the sample rate in release builds; 0.0001 is one
         * in 10,000.
         */
        private var sampleRate = 0.0001
    }

    private fun createTimer(operation: String): SentryLogger {
        // This local value shadows the companion sampleRate, so debug builds pass 1.0 instead of
        // the release rate.
        val sampleRate = if (AppLauncher.isDebug()) {
            1.0
        } else {
            sampleRate
        }
        // Every span shares the okhttp category and carries a fixed okhttp_version tag.
        return SentryLogger(
            operation,
            "okhttp",
            sampleRate,
        ).apply {
            setTag("okhttp_version", "4.12.0")
        }
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        totalTimer = createTimer("okhttp_total")
    }

    override fun callFailed(
        call: Call,
        ioe: IOException,
    ) {
        super.callFailed(call, ioe)
        // OkHttp ends a call with either callEnd or callFailed, so the total span is finished once
        // on either path. Here the IOException goes to the span's captureException before finish.
        totalTimer?.captureException(ioe)
        totalTimer?.finish()
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        totalTimer?.finish()
    }

    override fun dnsStart(
        call: Call,
        domainName: String,
    ) {
        super.dnsStart(call, domainName)
        dnsTimer = createTimer("okhttp_dns")
    }

    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>,
    ) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsTimer?.finish()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        secureConnectTimer = createTimer("okhttp_security")
    }

    override fun secureConnectEnd(
        call: Call,
        handshake: Handshake?,
    ) {
        super.secureConnectEnd(call, handshake)
        secureConnectTimer?.finish()
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectTimer = createTimer("okhttp_connect")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // A failed connect can be followed by another connectStart for the next route, which
        // overwrites connectTimer, so the failed attempt's span is finished here first.
        connectTimer?.captureException(ioe)
        connectTimer?.finish()
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectTimer?.finish()
    }

    override fun connectionAcquired(
        call: Call,
        connection: Connection,
    ) {
        super.connectionAcquired(call, connection)
        // This span runs from acquisition to release, covering every request and response phase
        // carried on that connection.
        connectionTimer = createTimer("okhttp_connection_held")
    }

    override fun connectionReleased(
        call: Call,
        connection: Connection,
    ) {
        super.connectionReleased(call, connection)
        connectionTimer?.finish()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        requestHeaderTimer = createTimer("okhttp_request_header")
    }

    override fun requestHeadersEnd(
        call: Call,
        request: Request,
    ) {
        super.requestHeadersEnd(call, request)
        requestHeaderTimer?.finish()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        requestBodyTimer = createTimer("okhttp_request_body")
    }

    override fun requestBodyEnd(
        call: Call,
        byteCount: Long,
    ) {
        super.requestBodyEnd(call, byteCount)
        requestBodyTimer?.finish()
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        responseHeaderTimer = createTimer("okhttp_response_header")
    }

    override fun responseHeadersEnd(
        call: Call,
        response: Response,
    ) {
        super.responseHeadersEnd(call, response)
        responseHeaderTimer?.finish()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBodyTimer = createTimer("okhttp_response_body")
    }

    override fun responseBodyEnd(
        call: Call,
        byteCount: Long,
    ) {
        super.responseBodyEnd(call, byteCount)
        responseBodyTimer?.finish()
    }
}
