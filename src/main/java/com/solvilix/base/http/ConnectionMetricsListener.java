/*
 * Collects per-host connection metrics for each OkHttp call. The call's host is captured at call
 * start, and each phase's duration (DNS, TCP, TLS) is measured from the start event to the
 * matching end event with System.nanoTime. When the connection is established, the durations and
 * whether the protocol is HTTP/2 go to ConnectionStatistics. Acquisition, release and failure are
 * reported too, and acquisition also records whether a pooled connection was reused. Every report
 * depends on callStart having set the host first.
 */
package com.solvilix.base.http;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

public class ConnectionMetricsListener extends EventListener {

    /**
     * 在 connectStart 中置为 true；ConnectionAcquired 时为 false 表示复用了已有连接。
     */
    private boolean mIsNewConnection = false;

    /**
     * Durations stay at -1 when their phase never runs, such as DNS skipped or TLS on plain HTTP,
     * so -1 reaches recordHandshake as "not measured".
     */
    private long mDnsStartNs = -1;
    private long mDnsMs = -1;

    private long mConnectStartNs = -1;
    private long mTcpMs = -1;

    private long mSecureConnectStartNs = -1;
    private long mTlsMs = -1;

    private String mHost;
    private Protocol mProtocol;

    /**
     * Integer division truncates, so 1,999,999 ns becomes 1 ms, and a negative difference is
     * clamped to 0.
     */
    private static long nsToMs(long nanos) {
        return Math.max(0, nanos / 1000000);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        super.callFailed(call, ioe);
        if (mHost != null) {
            ConnectionStatistics.recordCallFailed(mHost);
        }
    }

    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        // Every report below is skipped while this is null, so this must run before the other
        // events.
        mHost = call.request().url().host();
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
            @NonNull Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);

        // 若 secureConnectStart 尚未记录 Tcp 连接时间，则在此计算
        if (mTcpMs < 0 && mConnectStartNs > 0) {
            // Runs only for connections without TLS; with TLS, secureConnectStart has already set
            // mTcpMs and it is not overwritten here.
            long connectEndNs = System.nanoTime();
            mTcpMs = nsToMs(connectEndNs - mConnectStartNs);
        }

        mProtocol = protocol;
        if (mHost != null) {
            ConnectionStatistics.recordHandshake(mHost, mDnsMs, mTcpMs, mTlsMs);
            ConnectionStatistics.recordProtocol(mHost, protocol == Protocol.HTTP_2);
        }
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
            @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Set only when a new socket is opened, so if connectionAcquired still sees false, the
        // connection came from the pool.
        mIsNewConnection = true;
        mConnectStartNs = System.nanoTime();
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        if (mHost == null) {
            return;
        }
        ConnectionStatistics.recordAcquired(mHost, !mIsNewConnection);
        // mProtocol is already set when connectEnd ran for a new connection; this branch covers
        // reused connections, so the protocol is recorded once per call either way.
        if (mProtocol == null) {
            mProtocol = connection.protocol();
            ConnectionStatistics.recordProtocol(mHost, mProtocol == Protocol.HTTP_2);
        }
    }

    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        super.connectionReleased(call, connection);
        if (mHost != null) {
            ConnectionStatistics.recordReleased(mHost);
        }
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName,
            @NonNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // Without a recorded start, mDnsMs stays -1 rather than being computed from an unset
        // timestamp.
        if (mDnsStartNs > 0) {
            long dnsEndNs = System.nanoTime();
            mDnsMs = nsToMs(dnsEndNs - mDnsStartNs);
        }
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        super.dnsStart(call, domainName);
        mDnsStartNs = System.nanoTime();
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (mSecureConnectStartNs > 0) {
            long tlsEndNs = System.nanoTime();
            mTlsMs = nsToMs(tlsEndNs - mSecureConnectStartNs);
        }
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        super.secureConnectStart(call);
        long secureConnectStartNs = System.nanoTime();

        // Tcp 连接时间截止到 TLS 握手开始
        if (mConnectStartNs > 0) {
            // For HTTPS, the TCP time is the span from connectStart to this point, e.g. a connect
            // started at 10,000,000 ns and TLS starting at 45,000,000 ns give 35 ms.
            mTcpMs = nsToMs(secureConnectStartNs - mConnectStartNs);
        }
        // This is stored after the TCP calculation, and secureConnectEnd measures the TLS duration
        // from it.
        mSecureConnectStartNs = secureConnectStartNs;
    }
}
