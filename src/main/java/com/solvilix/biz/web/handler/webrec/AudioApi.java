package com.solvilix.biz.web.handler.webrec;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 音频下载接口
 */
public interface AudioApi {

    /**
     * 下载音频
     */
    @GET
    rx.Observable<ResponseBody> downloadAudio(@Url String url);
}
