/*
 * Downloads a file from a full URL given per call, streaming the body rather than buffering it.
 */
package com.solvilix.news.common.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NewsFileDownloadApi {
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String?): ResponseBody
}
