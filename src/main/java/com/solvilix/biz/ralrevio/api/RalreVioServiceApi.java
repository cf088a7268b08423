/*
 * Declares the Retrofit endpoints for patches: a streamed GET of an arbitrary URL, a POST of the
 * client spec to the check endpoint answered with a Result, and a POST of a Trace to the log
 * endpoint.
 */
package com.solvilix.biz.ralrevio.api;

import android.net.Uri;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.biz.ralrevio.spec.ClientSpec;

import app.ralrevio.RalreVioManager;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RalreVioServiceApi {

    @Keep
    class Result {
        public String id;
        public String patchId;
        public String hash;
        public String url;
    }

    @Keep
    class Trace {

        public String app;
        public String flavor;
        public String id;
        public String version;
        public boolean success;

        public Trace(RalreVioManager.PatchRecord record, boolean success) {
            this.app = record.pkg;
            this.flavor = record.flavor;
            this.id = record.resultId;
            this.version = record.versionName;
            this.success = success;
        }
    }

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url Uri uri);

    @POST("/lune/tinker_v2/check")
    Observable<Result> uploadRalreVioSpec(@Body ClientSpec clientSpec);

    @POST("/lune/tinker_v2/log")
    Observable<JsonElement> trace(@Body Trace trace);
}
