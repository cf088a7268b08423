/*
 * Retrofit declarations for sending issue reports: each call POSTs its model as the JSON request
 * body and hands back the raw reply as a JsonElement.
 */
package com.solvilix.api.issue;

import com.google.gson.JsonElement;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Word and word-sense issue reports.
 */
public interface IssueApi {

    /**
     * A relative path, so Retrofit resolves it against the path of the client's base URL.
     */
    @POST("vocabulary/issues")
    Observable<JsonElement> uploadVocabularyIssue(@Body VocabularyIssue vocabularyIssue);

    @POST("vocabulary/wsd_feedbacks")
    Observable<JsonElement> updateWsdIssue(@Body WSDFeedback wsdFeedback);
}
