/*
 * Retrofit interface with RxJava Observables for reading and deleting the upload option at one
 * shared path.
 */
package com.solvilix.biz.log;

import com.google.gson.JsonElement;

import retrofit2.http.DELETE;
import retrofit2.http.GET;

import rx.Observable;

public interface LogUploadOptionApi {

    @GET("/lune/upload_option")
    Observable<LogUploadOption> fetchUploadOption();

    /**
     * The delete response is left as a raw JsonElement rather than a typed model.
     */
    @DELETE("/lune/upload_option")
    Observable<JsonElement> deleteUploadOption();

}
