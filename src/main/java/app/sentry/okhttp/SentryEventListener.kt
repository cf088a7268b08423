/*
 * Times the phases of each OkHttp call (DNS, TLS, connect, time to first byte and total) with
 * SentryLogger spans and millisecond counters, then tags and measures the call's transaction.
 * callStart must run first: it creates mTransaction, puts it in the shared transactions map keyed
 * by Call and resets the counters that every later callback reads. Each counter holds a start
 * timestamp from its start callback and becomes an elapsed value in its end callback. At callEnd
 * or callFailed, finishTransaction works out the total, may switch the transaction on when a phase
 * is slow, records the timings and removes the map entry.
 */
package app.sentry.okhttp

import app.monitor.SentryLogger
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import io.sentry.MeasurementUnit
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLSocket
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class SentryEventListener : EventListener() {
    /**
     * Set in callStart; because it is lateinit, any callback that reads it before callStart
     * throws.
     */
    private lateinit var mTransaction: SentryLogger
    /**
     * Each span stays null until its start callback fires, and connectionAcquired reads a null
     * dnsSpan, tlsSpan or connectSpan as that phase having been skipped.
     */
    private var dnsSpan: SentryLogger.SpanTransaction? = null
    private var tlsSpan: SentryLogger.SpanTransaction? = null
    private var connectSpan: SentryLogger.SpanTransaction? = null
    private var connectionHeldSpan: SentryLogger.SpanTransaction? = null
    private var requestHeadersSpan: SentryLogger.SpanTransaction? = null
    private var requestBodySpan: SentryLogger.SpanTransaction? = null
    private var responseHeadersSpan: SentryLogger.SpanTransaction? = null
    private var responseBodySpan: SentryLogger.SpanTransaction? = null

    /**
     * Each counter first holds System.currentTimeMillis() cut to Int at a phase start and is
     * replaced by the elapsed milliseconds at the phase end.
     */
    private var dnsTime: Int = 0
    private var tlsTime: Int = 0
    private var connectTime: Int = 0
    private var ttfbTime: Int = 0
    private var totalTime: Int = 0

    /**
     * Tags the transaction as slow when durationMs is over thresholdMs, then checks the shared
     * mask bit for this phase: if the bit is clear it is set and true comes back with probability
     * slowSampleRate, and if it is already set the result is false. Example: a dnsTime of 500
     * against a threshold of 400 with bit 0 clear sets bit 0 and returns true about half the time.
     */
    private fun markSlowPhase(
        type: String,
        durationMs: Long,
        thresholdMs: Long,
        bit: Int
    ): Boolean {
        // Durations of 10,000,000 ms or more are not counted as slow
        if (durationMs > thresholdMs && durationMs < 10_000_000L) {
            mTransaction.setTag("slow_request", "true")
            mTransaction.setTag("slow_request_type", type)
            // Locking on the companion makes reading and setting the bit one step across
            // listeners.
            val alreadyReported = synchronized(SentryEventListener) {
                val reported = ((slowReportMask ushr bit) and 1) == 1
                slowReportMask = slowReportMask or (1 shl bit)
                reported
            }
            if (alreadyReported) return false
            return Math.random() < slowSampleRate
        }
        return false
    }

    private fun sampleIfSlow() {
        // The || chain stops at the first true, so later phases are not checked and
        // slow_request_type keeps that phase; a false result lets a later slow phase overwrite the
        // tags.
        val needSlowSample =
            markSlowPhase("dns", dnsTime.toLong(), 400L, 0) ||
                markSlowPhase("tls", tlsTime.toLong(), 400L, 1) ||
                markSlowPhase("connect", connectTime.toLong(), 500L, 2) ||
                markSlowPhase("ttfb", ttfbTime.toLong(), 1000L, 3) ||
                markSlowPhase("total", totalTime.toLong(), 2000L, 4)
        if (!needSlowSample) return
        // A base trace rate of zero or below also keeps slow calls from being switched on.
        if (tracesSampleRate <= 0.0) return
        mTransaction.isEnabled = true
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        finishTransaction(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // The exception is recorded before finishTransaction closes the transaction.
        mTransaction.captureException(ioe)
        finishTransaction(call)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        // The name is the method, a space, then the host followed directly by the encoded path; if
        // building it throws, a fixed name still lets the call be traced.
        mTransaction = try {
            SentryLogger(
                call.request().method + " " + call.request().url.host + call.request()
                    .url.encodedPath,
                "okhttp",
                tracesSampleRate
            )
        } catch (e: Exception) {
            SentryLogger("error_request", "okhttp", tracesSampleRate)
        }
        // SentryTracingInterceptor looks the transaction up in this map by Call.
        transactions[call] = mTransaction
        // totalTime holds the call start here and is turned into the elapsed time in
        // finishTransaction.
        dnsTime = 0
        tlsTime = 0
        connectTime = 0
        ttfbTime = 0
        totalTime = System.currentTimeMillis().toInt()
    }

    /**
     * totalTime is not recorded as a measurement here; it only feeds the slow check. The network
     * tags are added only while the NetWorkMonitor singleton reports that it has started.
     */
    private fun addTimings(transaction: SentryLogger?) {
        transaction?.getHub()?.setMeasurement(
            "dns", dnsTime, MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.getHub()?.setMeasurement(
            "tls",
            tlsTime,
            MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.getHub()?.setMeasurement(
            "connect", connectTime, MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.getHub()?.setMeasurement(
            "ttfb", ttfbTime, MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.setTag("timezone", timeZoneId)
        transaction?.setTag("okhttp_version", "4.12.0")
        if (NetWorkMonitor.getInstance().isStarted) {
            transaction?.setTag(
                "network_operator",
                NetWorkMonitor.getInstance().networkStatus.operator
            )
            transaction?.setTag(
                "network_type",
                NetWorkMonitor.getInstance().networkStatus.type
            )
            transaction?.setTag(
                "network_strength",
                NetWorkMonitor.getInstance().networkStatus.strength.toString()
            )
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectSpan?.finish()
        // Turns the stored connect start into elapsed milliseconds.
        connectTime = (System.currentTimeMillis() - connectTime).toInt()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // The error goes on the span before it finishes, and the elapsed time is kept so that
        // sampleIfSlow still sees a failed connect.
        connectSpan?.recordError(ioe)
        connectTime = (System.currentTimeMillis() - connectTime).toInt()
        connectSpan?.finish()
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectSpan = mTransaction.startTransaction("connection")
        connectTime = System.currentTimeMillis().toInt()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        mTransaction.setTag("protocol", connection.protocol().name)
        mTransaction.setTag(
            "tls_version",
            connection.handshake()?.tlsVersion?.name
        )
        // Each of these tags is "true" when the matching start callback never fired for this
        // listener, as when a pooled connection is used.
        mTransaction.setTag("dns_cache", "${dnsSpan == null}")
        mTransaction.setTag("tls_connection_reuse", "${tlsSpan == null}")
        mTransaction.setTag("connection_reuse", "${connectSpan == null}")
        val socket = connection.socket()
        if (socket is SSLSocket) {
            mTransaction.setTag(
                "supported_protocols",
                Arrays.toString(socket.supportedProtocols)
            )
            mTransaction.setTag(
                "reuse_address",
                socket.reuseAddress.toString()
            )
        }

        // This span is the parent of the request and response spans; if connectionAcquired never
        // runs, those child spans stay null.
        connectionHeldSpan =
            mTransaction.startTransaction("connection held")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        connectionHeldSpan?.finish()
    }

    private fun finishTransaction(call: Call) {
        // This must come before sampleIfSlow so that the total check sees an elapsed time rather
        // than the start timestamp.
        totalTime = (System.currentTimeMillis() - totalTime).toInt()
        // Runs before finish so that isEnabled is set while the transaction is still open.
        sampleIfSlow()
        addTimings(mTransaction)
        transactions.remove(call)
        mTransaction.finish()
    }

    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>
    ) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsSpan?.finish()
        dnsTime = (System.currentTimeMillis() - dnsTime).toInt()
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsSpan = mTransaction.startTransaction("dns")
        dnsTime = System.currentTimeMillis().toInt()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        requestBodySpan?.finish()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        requestBodySpan = connectionHeldSpan?.startChild("request body")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        requestHeadersSpan?.finish()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        // Time to first byte is counted from the start of the request headers to the start of the
        // response headers.
        ttfbTime = System.currentTimeMillis().toInt()
        requestHeadersSpan =
            connectionHeldSpan?.startChild("request headers")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        responseBodySpan?.finish()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBodySpan =
            connectionHeldSpan?.startChild("response body")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        mTransaction.setTag("http_code", response.code.toString())
        responseHeadersSpan?.finish()
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        // Converts the counter to elapsed time, which is also tagged as a string besides the
        // measurement added later.
        ttfbTime = (System.currentTimeMillis() - ttfbTime).toInt()
        mTransaction.setTag("ttfb", ttfbTime.toString())
        responseHeadersSpan =
            connectionHeldSpan?.startChild("response headers")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        tlsSpan?.finish()
        tlsTime = (System.currentTimeMillis() - tlsTime).toInt()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        // The TLS span nests under connectSpan, so it stays null if connectStart did not fire.
        tlsSpan = connectSpan?.startChild("security")
        tlsTime = System.currentTimeMillis().toInt()
    }

    companion object {
        // One bit per phase, shared by all listeners: each slow phase is sampled at most once
        private var slowReportMask: Int = 0

        /**
         * Holds one entry per call, from callStart until finishTransaction; ConcurrentHashMap lets
         * several listeners and the interceptor use it at the same time.
         */
        val transactions: MutableMap<Call, SentryLogger> = ConcurrentHashMap()

        /**
         * Base sample rate handed to every SentryLogger.
         */
        private var tracesSampleRate = 0.0001
        private var slowSampleRate = 0.5
        private var timeZoneId = "Asia/Shanghai"
    }
}
