/*
 * Retrofit service that posts one trace event as the JSON request body and emits the raw JSON
 * reply through an RxJava Observable.
 */
package com.solvilix.biz.wg.base.trace.kibbeat.api;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface KibbeatApi {
    @POST("/words-common/words-databeat")
    Observable<JsonElement> uploadTrace(@Body TraceUploadBody traceUploadBody);

    /**
     * Request payload, holding an event code plus a free-form map of event values.
     */
    public static class TraceUploadBody implements Serializable {

        public String eventCode;

        public Map<String, Object> eventValue;
    }
}
