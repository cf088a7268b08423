/*
 * Retrofit interface whose methods take the full request URL: check sends a HEAD request to read
 * headers without a body, and download streams the GET body instead of buffering it in memory.
 */
package com.solvilix.tools.downloader.network;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 用于下载动作的接口
 */
public interface DownloadApi {

    @HEAD
    Observable<Response<Void>> check(@Url String url);

    /**
     * 使用异步 HTTP 请求下载并获取结果
     */
    @GET @Streaming
    Observable<Response<ResponseBody>> download(@Url String url);

}
