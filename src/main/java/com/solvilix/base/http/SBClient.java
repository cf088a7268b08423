/*
 * Builds and caches Retrofit clients for the app's HTTP APIs, keyed by base URL, and all of them
 * share one OkHttpClient that is created on first use. That OkHttpClient takes its cookie jar,
 * interceptors, pool, timeouts, dispatcher limits, protocols and DNS from the static
 * NetworkConfig. Each getInstance variant first looks in the map, and on a miss it builds a
 * Retrofit over the shared OkHttpClient, using Gson with snake_case field names. The shared
 * OkHttpClient is built only once, so setNetworkConfig must be called before the first getInstance
 * to take effect. createIsolateClient instead builds an uncached client with its own tightly
 * limited OkHttpClient.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvilix.base.http.converts.PrimitiveConverterFactory;
import com.solvilix.base.http.converts.gson.GsonConverterFactory;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookieJar;
import com.solvilix.base.http.interceptors.BayInterceptor;
import com.solvilix.base.http.interceptors.CommonParamsInterceptor;
import com.solvilix.base.http.interceptors.LoggerInterceptor;
import com.solvilix.base.http.interceptors.UserAgentInterceptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import buildinfo.AppBuildInfo;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class SBClient {
    /**
     * 静态变量，api baseUrl,若有变动，可在app启动时做一次赋值操作
     */
    //web服务器baseUrl
    public static String BASE_WEB_URL = System.getProperty("solvilix.base_web_url", "http://www.vocabapp.example/");
    //api服务器baseUrl
    public static String BASE_API_URL = System.getProperty("solvilix.base_api_url", "https://rest.vocabapp.example/");
    /**
     * These URLs are public and can be changed. A client already created for the old value stays
     * cached under that key, and later calls with the new value create a new client.
     */
    public static String BASE_API_V3_URL = System.getProperty("solvilix.base_api_v3_url", "https://apiv3.vocabapp.example/");
    /**
     * HTTP/1.1 only. It is used when NetworkConfig does not enable HTTP/2, and always by the
     * isolated client.
     */
    private static final List<Protocol> DEFAULT_PROTOCOLS = Collections.singletonList(Protocol.HTTP_1_1);
    /**
     * Keyed by the exact base URL string, so URLs that differ only by a trailing slash get
     * separate entries. Access is guarded by the synchronized static getInstance.
     */
    private static final Map<String, SBClient> sSBClientMap = new HashMap<>();
    /**
     * Shared by every cached client. It is volatile and is written only inside the synchronized
     * getOkHttpClient.
     */
    private static volatile OkHttpClient sOkHttpClient = null;
    public static final String COOKIE_DOMAIN = "vocabapp.example";
    private OkHttpClient mHttpClient;

    private Retrofit mRetrofit;

    /**
     * Read only when the shared OkHttpClient is first built. A null value leaves OkHttp's own
     * defaults and HTTP/1.1 in place.
     */
    private static NetworkConfig sNetworkConfig;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static SBClient createIsolateClient(Context context) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        SBClient sbClient = new SBClient();
        sbClient.mHttpClient = createIsolateOkHttpClient(context);
        sbClient.mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_API_V3_URL)
                .client(sbClient.mHttpClient)
                .addConverterFactory(PrimitiveConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return sbClient;
    }

    public SBClient() {
    }

    private static OkHttpClient createIsolateOkHttpClient(Context context) {
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        PersistentCookieStore cookieStore = PersistentCookieStore.getIntance(context);
        okhttpClientBuilder.cookieJar(new SBCookieJar(cookieStore))
                .addInterceptor(new BayInterceptor(context));

        if (!AppBuildInfo.isDebug()){
            okhttpClientBuilder.addNetworkInterceptor(new LoggerInterceptor());
        }

        // No idle connections are kept, so each connection closes instead of being reused, and the
        // one-minute keep-alive never holds anything.
        okhttpClientBuilder.connectionPool(new ConnectionPool(0, 1, TimeUnit.MINUTES));

        Dispatcher dispatcher = new Dispatcher();
        // At most two requests run at once, both in total and per host. Further calls wait in the
        // dispatcher's queue.
        dispatcher.setMaxRequests(2);
        dispatcher.setMaxRequestsPerHost(2);
        okhttpClientBuilder.dispatcher(dispatcher);

        okhttpClientBuilder.protocols(DEFAULT_PROTOCOLS);

        return okhttpClientBuilder.build();
    }

    private static String getApiV3Host(Context context) {
        // When HttpDebugUtil is on, its stored V3 URL is used. If that URL is empty, or debug is
        // off, the built-in V3 URL is used.
        String apiV3Host = HttpDebugUtil.isOn(context) ? HttpDebugUtil.getApiV3BaseUrl(context) : BASE_API_V3_URL;
        if (TextUtils.isEmpty(apiV3Host)) {
            apiV3Host = BASE_API_V3_URL;
        }
        return apiV3Host;
    }

    public synchronized static SBClient getInstance(Context context) {
        return getInstance(context, BASE_API_URL);
    }

    public synchronized static SBClient getInstanceV3(Context context) {
        // The cache key is the resolved host, so changing the debug URL produces a separate cached
        // client rather than altering the old one.
        return getInstance(context, getApiV3Host(context));
    }

    @VisibleForTesting
    public static NetworkConfig getNetworkConfig() {
        return sNetworkConfig;
    }

    /**
     * Both this method and getInstance are synchronized, so creation is serialized. The first
     * caller's Context is the one the cookie store, BayInterceptor and TimeoutFallbackDns receive.
     */
    private synchronized static OkHttpClient getOkHttpClient(Context context) {
        if (sOkHttpClient != null) {
            return sOkHttpClient;
        }

        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        PersistentCookieStore cookieStore = PersistentCookieStore.getIntance(context);
        // Application interceptors run in the order added: user agent, then common params, then
        // BayInterceptor. Each one sees the request as changed by the previous one.
        okhttpClientBuilder.cookieJar(new SBCookieJar(cookieStore))
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new BayInterceptor(context));

        //上报log的方式是走拦截器
        if (!AppBuildInfo.isDebug()){
            okhttpClientBuilder.addNetworkInterceptor(new LoggerInterceptor());
        }

        NetworkConfig config = getNetworkConfig();
        if (config != null) {
            // Idle connections are kept for five minutes, up to the configured count. With the
            // builder defaults that is 5 connections.
            okhttpClientBuilder.connectionPool(new ConnectionPool(config.getMaxIdleConnections(), 5, TimeUnit.MINUTES));

            okhttpClientBuilder.readTimeout(config.getReadTimeoutMs(), TimeUnit.MILLISECONDS);
            okhttpClientBuilder.writeTimeout(config.getWriteTimeoutMs(), TimeUnit.MILLISECONDS);
            okhttpClientBuilder.connectTimeout(config.getConnectTimeoutMs(), TimeUnit.MILLISECONDS);
            // With the default of 20000 ms, OkHttp pings HTTP/2 connections every 20 seconds. A
            // value of 0 turns pinging off.
            okhttpClientBuilder.pingInterval(config.getPingIntervalMs(), TimeUnit.MILLISECONDS);

            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(config.getMaxRequests());
            dispatcher.setMaxRequestsPerHost(config.getMaxRequestsPerHost());
            okhttpClientBuilder.dispatcher(dispatcher);
        }

        // HTTP/2 is listed first so it is chosen when the server supports it. HTTP/1.1 stays in
        // the list because OkHttp rejects a list that has HTTP/2 without it.
        if (config != null && config.getEnableHttp2()) {
            okhttpClientBuilder.protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        } else {
            okhttpClientBuilder.protocols(DEFAULT_PROTOCOLS);
        }

        if (config != null && config.getEventListenerFactory() != null) {
            okhttpClientBuilder.eventListenerFactory(config.getEventListenerFactory());
        }

        // Calling setIPv4First on the builder is the only way to turn this on. The DNS gets the
        // first caller's Context.
        if (config != null && config.getIPv4First()){
            okhttpClientBuilder.dns(new TimeoutFallbackDns(context));
        }

        // Stored before returning, so later calls, including those for other base URLs, reuse this
        // instance and its connection pool.
        sOkHttpClient = okhttpClientBuilder.build();
        return sOkHttpClient;
    }

    /**
     * Not synchronized, and it has no effect on an OkHttpClient that was already built. Call it
     * before any getInstance.
     */
    public static void setNetworkConfig(NetworkConfig config) {
        sNetworkConfig = config;
    }

    public Retrofit getClient() {
        return mRetrofit;
    }

    @VisibleForTesting
    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     *
     * @param baseUrl 不同的请求在这里定
     * @return SBClient对象
     */
    public synchronized static SBClient getInstance(Context context, String baseUrl) {
        // Lookup uses the exact string. For example, calling getInstance(ctx, BASE_API_URL) twice
        // returns the same object.
        SBClient client = sSBClientMap.get(baseUrl);
        if (client == null) {
            // LOWER_CASE_WITH_UNDERSCORES maps a Java field such as wordCount to the JSON key
            // word_count, in both directions.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
            client = new SBClient();
            client.mHttpClient = getOkHttpClient(context);

            client.mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.mHttpClient)
                    .addConverterFactory(PrimitiveConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addCallAdapterFactory(new BayCallAdapterFactory())
                    .build();
            sSBClientMap.put(baseUrl, client);
        }
        return client;
    }

    /**
     * Only Builder can build this, and build copies each field into a new instance. Changing the
     * builder afterwards therefore leaves an existing config unchanged.
     */
    public static class NetworkConfig {
        private int mMaxIdleConnections;

        private int mConnectTimeoutMs;

        private int mReadTimeoutMs;

        private int mWriteTimeoutMs;

        private int mMaxRequests;

        private int mMaxRequestsPerHost;

        private boolean mEnableHttp2;

        private int mPingIntervalMs;

        private EventListener.Factory mEventListenerFactory;

        private boolean mIPv4First;

        public int getMaxIdleConnections() {
            return mMaxIdleConnections;
        }

        public int getConnectTimeoutMs() {
            return mConnectTimeoutMs;
        }

        public int getReadTimeoutMs() {
            return mReadTimeoutMs;
        }

        public int getWriteTimeoutMs() {
            return mWriteTimeoutMs;
        }

        public int getMaxRequests() {
            return mMaxRequests;
        }

        public int getMaxRequestsPerHost() {
            return mMaxRequestsPerHost;
        }

        public boolean getEnableHttp2() {
            return mEnableHttp2;
        }

        public int getPingIntervalMs() {
            return mPingIntervalMs;
        }

        public EventListener.Factory getEventListenerFactory() {
            return mEventListenerFactory;
        }

        public boolean getIPv4First() {
            return mIPv4First;
        }

        private NetworkConfig() {
        }

        public static Builder createBuilder() {
            return new Builder();
        }

        /**
         * Defaults are 5 idle connections, 10 s connect, read and write timeouts, 64 requests in
         * total and 5 per host, HTTP/2 off, 20 s pings, no event listener and IPv4First off.
         */
        public static class Builder {
            private int mMaxIdleConnections = 5;

            private int mConnectTimeoutMs = 10000;

            private int mReadTimeoutMs = 10000;

            private int mWriteTimeoutMs = 10000;

            private int mMaxRequests = 64;

            private int mMaxRequestsPerHost = 5;

            private boolean mEnableHttp2 = false;

            private int mPingIntervalMs = 20000;

            private EventListener.Factory mEventListenerFactory = null;

            private boolean mIPv4First = false;

            private Builder() {
            }

            public Builder setMaxIdleConnections(int maxIdleConnections) {
                mMaxIdleConnections = maxIdleConnections;
                return this;
            }

            public Builder setConnectTimeoutMs(int connectTimeoutMs) {
                mConnectTimeoutMs = connectTimeoutMs;
                return this;
            }

            public Builder setReadTimeoutMs(int readTimeoutMs) {
                mReadTimeoutMs = readTimeoutMs;
                return this;
            }

            public Builder setWriteTimeoutMs(int writeTimeoutMs) {
                mWriteTimeoutMs = writeTimeoutMs;
                return this;
            }

            public Builder setMaxRequests(int maxRequests) {
                mMaxRequests = maxRequests;
                return this;
            }

            public Builder setMaxRequestsPerHost(int maxRequestsPerHost) {
                mMaxRequestsPerHost = maxRequestsPerHost;
                return this;
            }

            public Builder setEnableHttp2(boolean enableHttp2) {
                mEnableHttp2 = enableHttp2;
                return this;
            }

            public Builder setPingIntervalMs(int ms) {
                mPingIntervalMs = ms;
                return this;
            }

            public Builder setEventListenerFactory(EventListener.Factory factory) {
                mEventListenerFactory = factory;
                return this;
            }

            /**
             * Takes no argument, and the flag stays true once set on this builder. Leaving it off
             * requires a fresh builder from createBuilder.
             */
            public Builder setIPv4First(){
                mIPv4First = true;
                return this;
            }

            /**
             * Values are not checked here. They reach OkHttp only when the shared client is built,
             * where, for example, a maxRequests below 1 makes Dispatcher throw.
             */
            public NetworkConfig build() {
                NetworkConfig config = new NetworkConfig();
                config.mMaxIdleConnections = mMaxIdleConnections;
                config.mConnectTimeoutMs = mConnectTimeoutMs;
                config.mReadTimeoutMs = mReadTimeoutMs;
                config.mWriteTimeoutMs = mWriteTimeoutMs;
                config.mMaxRequests = mMaxRequests;
                config.mMaxRequestsPerHost = mMaxRequestsPerHost;
                config.mEnableHttp2 = mEnableHttp2;
                config.mPingIntervalMs = mPingIntervalMs;
                config.mEventListenerFactory = mEventListenerFactory;
                config.mIPv4First = mIPv4First;
                return config;
            }
        }
    }
}
