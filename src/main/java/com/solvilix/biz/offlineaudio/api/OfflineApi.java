/*
 * Retrofit declaration of one GET endpoint; the two arguments become the audio_type and app query
 * parameters, and the parsed response arrives through an RxJava Observable.
 */
package com.solvilix.biz.offlineaudio.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OfflineApi {

    /**
     * 获取离线音频地址
     *
     * @param category 音频类型
     */
    @GET("abc/audio_addresses")
    Observable<AudioAddressApiResp> fetchOfflineAudioAddress(@Query("audio_type") String category, @Query("app") String app);

}
