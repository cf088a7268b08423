/*
 * Retrofit interface that downloads audio from any full URL, emitting the raw response body.
 */
package com.solvilix.biz.common.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Audio Api
 */

public interface AudioApi {

    @GET
    Observable<ResponseBody> downloadAudio(@Url String url);
}
