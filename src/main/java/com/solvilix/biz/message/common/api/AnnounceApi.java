package com.solvilix.biz.message.common.api;

import com.google.renamedgson.JsonElement;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessage;
import com.solvilix.biz.message.common.api.model.AnnounceUserMessagePage;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.c_2;

public interface AnnounceApi {

    /**
     * Paged list of the user's announcement messages; page is passed as a query parameter.
     */
    @GET("announce/notification/user_messages")
    c_2<AnnounceUserMessagePage> fetchMessages(@Query("page") int page);

    @GET("announce/notification/user_messages/{id}")
    c_2<AnnounceUserMessage> fetchMessage(@Path("id")String id);

    /**
     * Updates a single message; the body map carries the fields to change.
     */
    @PUT("announce/notification/user_messages/{id}")
    c_2<AnnounceUserMessage> markMessageRead(@Path("id") String id, @Body Map<String, Object> body);

    /**
     * Applies the body to all of the user's messages at once.
     */
    @PUT("announce/notification/user_messages")
    c_2<JsonElement> markAllMessageRead(@Body Map<String, Object> body);

    /**
     * Response body is kept as raw JSON.
     */
    @DELETE("announce/notification/user_messages/{id}")
    c_2<JsonElement> deleteMessage(@Path("id") String id);
}
