/*
 * Times the phases of an OkHttp call and reports them once the call finishes. Each OkHttp event
 * callback stores a wall-clock timestamp or detail (DNS answers, dialed address, proxy, error) in
 * a mutable field. callStart sends the URL through onCallStart. callEnd or callFailed then stamps
 * the end time and passes a RequestInfo snapshot of every field to onDetectEnd.
 */
package app.network.metrics

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol

class MetricsEventListener(private val onDetectEndListener: OnDetectEndListener) : EventListener() {
    /**
     * All times are System.currentTimeMillis values. A phase whose event never fires, such as DNS
     * and connect on a pooled connection, stays 0, so consumers must treat 0 as "did not happen".
     */
    private var callStartTime = 0L
    private var callEndTime = 0L
    private var dnsStartTime = 0L
    private var dnsEndTime = 0L
    private var connectStartTime = 0L
    private var connectEndTime = 0L
    private var secureConnectStartTime = 0L
    private var secureConnectEndTime = 0L
    private var responseHeadersStartTime = 0L
    private var useProxy = false
    private var proxyInfo: ProxyInfo? = null
    private var errorInfo: ErrorInfo? = null
    private var dnsResults: List<String> = emptyList()
    private var selectedAddress = ""
    private var url = ""


    /**
     * onCallStart is called from callStart with the request URL. onDetectEnd is called from
     * report, after either callEnd or callFailed.
     */
    interface OnDetectEndListener {
        fun onDetectEnd(info: RequestInfo)

        fun onCallStart(url: String)
    }


    /**
     * The arguments are positional and must follow the RequestInfo constructor order; two adjacent
     * Long fields swapped would still compile.
     */
    private fun report() {
        val info = RequestInfo(
            url,
            callStartTime,
            callEndTime,
            dnsStartTime,
            dnsEndTime,
            connectStartTime,
            connectEndTime,
            dnsResults,
            selectedAddress,
            secureConnectStartTime,
            secureConnectEndTime,
            responseHeadersStartTime,
            useProxy,
            proxyInfo,
            errorInfo
        )
        onDetectEndListener.onDetectEnd(info)
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        // The end time is set before report so the snapshot includes it; for example, a start of
        // 1000 and an end of 1250 give a 250 ms call.
        callEndTime = System.currentTimeMillis()
        report()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        callEndTime = System.currentTimeMillis()
        // Records the exception's simple class name, such as SocketTimeoutException, and its
        // message, or an empty string when the message is null.
        errorInfo = ErrorInfo(ioe.javaClass.simpleName, ioe.message ?: "")
        report()
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        callStartTime = System.currentTimeMillis()
        url = call.request().url.toString()
        // url is assigned first, so the listener and the later report see the same string.
        onDetectEndListener.onCallStart(url)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectEndTime = System.currentTimeMillis()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // A failed attempt still closes the connect window. If another route is tried,
        // connectStart overwrites the start time and selectedAddress.
        connectEndTime = System.currentTimeMillis()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = System.currentTimeMillis()
        selectedAddress = inetSocketAddress.address.hostAddress
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsEndTime = System.currentTimeMillis()
        // Keeps the resolver's address order as text, so the first entry is normally the one tried
        // first.
        dnsResults = inetAddressList.map { it.hostAddress }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsStartTime = System.currentTimeMillis()
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        // Only the first proxy is inspected. An empty list or a DIRECT first entry means no proxy.
        useProxy = (proxies.isNotEmpty() && proxies[0].type() != Proxy.Type.DIRECT)
        if (useProxy) {
            // proxyInfo is filled only when the proxy exposes an address; otherwise it keeps its
            // earlier value, null by default.
            proxies[0].address()?.let {
                proxyInfo = ProxyInfo(proxies[0].type().name, it.toString())
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        // Together with callStartTime, this gives time to first response headers.
        responseHeadersStartTime = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        secureConnectEndTime = System.currentTimeMillis()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        secureConnectStartTime = System.currentTimeMillis()
    }

    data class RequestInfo(
        val url: String,
        val callStartTime: Long,
        val callEndTime: Long,
        val dnsStartTime: Long,
        val dnsEndTime: Long,
        val connectStartTime: Long,
        val connectEndTime: Long,
        val dnsResults: List<String>,
        val selectedAddress: String,
        val secureConnectStartTime: Long,
        val secureConnectEndTime: Long,
        val responseHeadersStartTime: Long,
        val useProxy: Boolean,
        val proxyInfo: ProxyInfo?,
        val errorInfo: ErrorInfo?
    )

    data class ProxyInfo(
        val proxyType: String,
        val proxyAddress: String
    )

    data class ErrorInfo(
        val errorType: String,
        val errorMessage: String
    )
}
