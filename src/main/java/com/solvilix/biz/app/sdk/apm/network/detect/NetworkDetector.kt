/*
 * Probes each URL in a list one after another on the IO dispatcher and reports timing and errors
 * through an OkHttp event listener that wraps the caller's listener. The URL list comes from a
 * comma-separated system property when it is set, and otherwise from a built-in list.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.metrics.MetricsEventListener
import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkDetector {

    companion object {
        /**
         * The setting solvilix.network_detect_urls (comma-separated) points the probes at this machine.
         * This order sets both the row order and the fetch order, and its size is the completion
         * count the activity waits for.
         */
        val urls = System.getProperty("solvilix.network_detect_urls")?.split(",")?.toTypedArray() ?: arrayOf(
            "https://apiv3.app-service.example/user/user",
            "https://web.app-service.example/account/login",
            "https://assets.app-cdn.example/cdn/public/prop-types/15.6.2/prop-types.min.js",
            "https://media-image1.app-cdn.example/storage_media_image/rcfsec/7eacc31e770a4479c605b392489e4588.57e8ba37d13d2041c812b30a4188426b.png",
            "https://txc.qq.com/login.html",
            "https://www.baidu.com/"
        )
    }

    /**
     * Runs in sequence: each withContext waits for its fetch before the next URL starts, so
     * callbacks arrive in list order.
     */
    suspend fun detect(listener: MetricsEventListener.OnDetectEndListener) {
        urls.forEach {
            withContext(Dispatchers.IO) {
                fetchUrl(it, listener)
            }
        }
    }

    private fun fetchUrl(url: String, listener: MetricsEventListener.OnDetectEndListener): String {
        var result = ""
        try {
            val request = Request.Builder()
                .url(url)
                .build()
            // A new client per URL attaches a MetricsEventListener that forwards to the caller, so
            // the call's events, not the return value, carry the result.
            val client = OkHttpClient.Builder()
                .eventListener(MetricsEventListener(listener))
                .build()
            val response = client.newCall(request).execute()
            // Reading the body to a string completes the response; any exception leaves the result
            // as an empty string.
            result = response.body?.string() ?: ""
        } catch (e: Exception) { }
        return result
    }
}
