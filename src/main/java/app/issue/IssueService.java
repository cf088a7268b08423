/*
 * Sends two kinds of user issue reports, WSD feedback and vocabulary issues, through one shared
 * service object. getInstance builds that object on first use by asking the client from
 * SBClient.getInstanceV3 to create an IssueApi. Each submit method then passes its model straight
 * to the matching api method.
 */
package app.issue;

import android.content.Context;

import apibase.BaseApiService;

import com.google.gson.JsonElement;
import com.solvilix.api.issue.IssueApi;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;
import com.solvilix.base.http.SBClient;

import rx.Observable;

public class IssueService extends BaseApiService {

    /**
     * Set once in the constructor and never reassigned, so every caller of the singleton shares
     * this one api object.
     */
    private IssueApi issueApi;
    private static volatile IssueService instance;

    private IssueService(IssueApi issueApi) {
        this.issueApi = issueApi;
    }

    /**
     * Double-checked lazy init on a volatile field, so a second thread sees a fully built instance;
     * the first context passed wins.
     */
    public static IssueService getInstance(Context context) {
        if (instance == null) {
            synchronized (IssueService.class) {
                if (instance == null) {
                    instance = new IssueService(SBClient.getInstanceV3(context).getClient().create(IssueApi.class));
                }
            }
        }
        return instance;
    }

    /**
     * Returns the api's Observable unchanged; no threading, retry or error mapping is added here,
     * so the subscriber handles all of that.
     */
    public Observable<JsonElement> submitWsdFeedback(WSDFeedback wsdFeedback) {
        return issueApi.updateWsdIssue(wsdFeedback);
    }

    /**
     * Same pass-through as submitWsdFeedback, but to the vocabulary upload call.
     */
    public Observable<JsonElement> submitVocabularyIssue(VocabularyIssue vocabularyIssue) {
        return issueApi.uploadVocabularyIssue(vocabularyIssue);
    }
}
