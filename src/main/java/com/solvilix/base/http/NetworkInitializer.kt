/*
 * Configures the shared HTTP client at app startup. init builds the user agent from the app
 * version, OS release, channel and device fields, then installs a network config built from the
 * injected builder or the default one. The default config sets timeouts, connection-pool and
 * request limits, HTTP/2 with pings, and a composite event listener. DNS and connection statistics
 * start only when a PrivacyAcceptedEvent arrives after initWhenPrivacyAccepted has subscribed to
 * it, and that subscription is bound to the process lifecycle.
 */
package com.solvilix.base.http

import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.lifecycle.ProcessLifecycleOwner
import channel.ChannelUtils
import com.solvilix.base.http.eventlistener.CompositeEventListener
import com.solvilix.base.http.legacy.DnsStatisticsLegacy
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import eventbus.ArticleView
import eventbus.PrivacyAcceptedEvent
import okhttp3.EventListener
import startup.Initializer
import strategy.StrategyFactoryBuilder
import tracing.TracingEventListener

/**
 * network init task
 */
class NetworkInitializer(
    private val mNetworkConfigBuilder: SBClient.NetworkConfig.Builder = createDefaultNetworkConfig(),
    private val mCodeName: String? = null,
) : Initializer {

    companion object {
        fun createDefaultNetworkConfig(): SBClient.NetworkConfig.Builder {
            return SBClient.NetworkConfig.createBuilder()
                .setConnectTimeoutMs(10000)
                .setReadTimeoutMs(10000)
                .setWriteTimeoutMs(10000)
                .setMaxIdleConnections(4)
                .setMaxRequests(12)
                .setMaxRequestsPerHost(12)
                .setEnableHttp2(true)
                .setPingIntervalMs(20_000)
                .setEventListenerFactory(
                    CompositeEventListener.factory {
                        // The listener list holds three factories: the random strategy, tracing
                        // and connection metrics.
                        listOf(
                            StrategyFactoryBuilder()
                                .withStrategy("strategy_random"),
                            EventListener.Factory { TracingEventListener() },
                            EventListener.Factory { ConnectionMetricsListener() },
                        )
                    }
                )
        }
    }

    override fun init(context: Context) {
        // Any failure in the package lookup becomes "unknown", so user-agent setup never aborts on
        // it.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Throwable) {
            e.printStackTrace()
            "unknown"
        }

        val androidVersion = Build.VERSION.RELEASE
        val channel = ChannelUtils.getChannel(context)
        // A non-null mCodeName replaces the package name in the user agent.
        SolvilixUserAgent.init(
            androidVersion, mCodeName ?: context.packageName, versionName, channel,
            Build.MANUFACTURER, Build.MODEL, "4.8"
        )
        // The builder is turned into a config only here, so SBClient gets the config once init has
        // run.
        SBClient.setNetworkConfig(mNetworkConfigBuilder.build())
    }

    @WorkerThread
    override fun initWhenOAIDReady(context: Context, oaid: String?) {
        super.initWhenOAIDReady(context, oaid)
    }

    override fun initWhenPrivacyAccepted(context: Context) {
        NetWorkMonitor.d().j(context)
        // 第一次隐私协议之后才同步DNS信息
        ArticleView.subscribe(
            ProcessLifecycleOwner.get(),
            PrivacyAcceptedEvent::class.java
        ) {
            // These calls run inside the subscription callback, so they run only when a
            // PrivacyAcceptedEvent is delivered, not when this method is called.
            DnsStatistics.initialize(context)
            DnsStatisticsLegacy.initialize(context)
            DnsImplAbUtil.updateLocal(context)

            ConnectionStatistics.initialize(context)
        }
    }
}
