/*
 * Retrofit endpoints returning RxJava Observables: one posts a map body and yields raw JSON, the
 * other checks ids passed as one query string.
 */
package com.solvilix.biz.ws.impl.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.biz.ws.impl.api.model.Objects;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AbcApi {
    @POST("/wordscollection/words")
    Observable<JsonElement> createNoteRecord(@Body Map<String, Object> body);

    @GET("/wordscollection/words_check")
    Observable<Objects<NoteRecord>> fetchNoteRecords(@Query("vocab_ids") String ids);

    /**
     * One checked id and whether it exists.
     */
    @Keep
    class NoteRecord {
        public String vocabId;
        public boolean exists;
    }
}
