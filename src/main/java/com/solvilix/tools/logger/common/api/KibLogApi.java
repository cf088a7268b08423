/*
 * Retrofit interface that posts one log record, with business, action and JSON data, as the
 * request body.
 */
package com.solvilix.tools.logger.common.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface KibLogApi {

    /**
     * Keep stops shrinking from renaming these fields, whose names become the JSON keys.
     */
    @Keep
    class LogData {
        public String biz;
        public String action;
        public JsonObject data;
    }

    @POST("/lune/mlog")
    Observable<JsonElement> log(@Body LogData logData);
}
