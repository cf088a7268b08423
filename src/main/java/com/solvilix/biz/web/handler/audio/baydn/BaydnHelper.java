/*
 * Uploads a recorded AAC file in two steps: first it requests an upload token for a media code,
 * then it uploads the file with that token and reads a URL out of the server callback body. The
 * result is emitted as one string, or as null when the reply carries no URL. Failures from the
 * upload or from parsing surface as Observable errors.
 */
package com.solvilix.biz.web.handler.audio.baydn;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import app.net.api.MediaTokenRepository;

import java.io.File;

import rx.Observable;

import rx.functions.Func1;

public class BaydnHelper {

    @Keep
    public static class BaydnOption {
        /**
         * The JSON field named key fills mediaCode.
         */
        @SerializedName("key")
        public String mediaCode;
    }

    public static Observable<String> uploadAudio(Context context, String mediaCode, File file) {
        return MediaTokenRepository.getInstance(context).fetchToken(mediaCode, "aac").flatMap(
                new Func1<MediaToken, Observable<String>>() {
                    @Override
                    public Observable<String> call(MediaToken mediaToken) {
                        // The upload runs inside flatMap on whatever thread delivers the token.
                        // Any exception from the upload or from Gson parsing becomes an error
                        // emission instead of being thrown.
                        try {
                            AliYunOSS aliYunOSS = new Gson().fromJson(
                                    AliYunClientUtil.uploadToAliYun(context, mediaToken,
                                            file.getAbsolutePath()).getServerCallbackReturnBody(),
                                    AliYunOSS.class);
                            if (aliYunOSS != null
                                    && aliYunOSS.data != null
                                    && aliYunOSS.data.url != null) {
                                return Observable.just(aliYunOSS.data.url);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return Observable.error(throwable);
                        }
                        // Reached when the callback body is null, or when it parses but data or
                        // url is missing; subscribers then receive a single null.
                        return Observable.just(null);
                    }
                });
    }
}
