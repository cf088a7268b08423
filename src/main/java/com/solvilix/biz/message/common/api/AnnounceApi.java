/*
 * Retrofit declaration of the announcement message endpoints: a paged list, a single fetch,
 * marking one or all messages read, and delete. Each method returns an RxJava Observable that
 * makes the call when it is subscribed.
 */
package com.solvilix.biz.message.common.api;

import com.google.gson.JsonElement;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessagePage;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AnnounceApi {

    @GET("announce/notification/user_messages")
    Observable<AnnounceUserMessagePage> fetchMessages(@Query("page") int page);

    @GET("announce/notification/user_messages/{id}")
    Observable<AnnounceUserMessage> fetchMessage(@Path("id")String id);

    /**
     * The request body is a free-form map whose keys the callers choose.
     */
    @PUT("announce/notification/user_messages/{id}")
    Observable<AnnounceUserMessage> markMessageRead(@Path("id") String id, @Body Map<String, Object> body);

    /**
     * The same path without an id is used to mark every message read in one call.
     */
    @PUT("announce/notification/user_messages")
    Observable<JsonElement> markAllMessageRead(@Body Map<String, Object> body);

    @DELETE("announce/notification/user_messages/{id}")
    Observable<JsonElement> deleteMessage(@Path("id") String id);
}
