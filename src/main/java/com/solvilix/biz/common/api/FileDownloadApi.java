/*
 * Retrofit interface that downloads a file from any full URL; @Streaming keeps the body from being
 * buffered whole in memory.
 */
package com.solvilix.biz.common.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 下载文件的远程服务
 */

public interface FileDownloadApi {

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

}
