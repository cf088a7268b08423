/*
 * Declares a Retrofit service with one multipart POST whose target URL is supplied per call.
 * Header entries become request headers, body entries become named parts, the audio file is one
 * more part, and the JSON reply arrives through an RxJava Observable.
 */
package com.solvilix.biz.web.handler.audio.altemex;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

public interface AlteMexApi {

    /** url: eval/aac on the address in the setting solvilix.hivoice_url, else on https://edu.hivoice.cn/. */
    @Multipart
    @POST
    Observable<JsonElement> getAudioResult(
            @Url String url,
            @HeaderMap Map<String, String> header,
            @PartMap Map<String, RequestBody> body,
            @Part MultipartBody.Part file
    );
}
