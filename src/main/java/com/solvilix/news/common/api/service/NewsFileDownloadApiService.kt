/*
 * Downloads a file by URL and returns the response body as a one-item Flow. A private, lazily
 * built instance wraps a client from the shared V3 SBClient.
 */
package com.solvilix.news.common.api.service

import com.solvilix.base.android.AppContextHolder
import com.solvilix.base.http.SBClient
import com.solvilix.news.common.api.NewsFileDownloadApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.ResponseBody

class NewsFileDownloadApiService(private var api: NewsFileDownloadApi) {


    companion object {
        private val ins by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val api = SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(NewsFileDownloadApi::class.java)
            NewsFileDownloadApiService(api)
        }
    }

    /**
     * The call is awaited before the flow exists, so the request runs when this function is
     * called. The flow only re-emits that one body and then completes, and the collector should
     * close the OkHttp ResponseBody.
     */
    suspend fun downloadFile(url: String): Flow<ResponseBody> {
        val responseBody = api.downloadFile(url)
        return flowOf(responseBody)
    }

}
