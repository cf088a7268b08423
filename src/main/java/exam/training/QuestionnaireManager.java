/*
 * Provides a lazily built singleton over the questionnaire HTTP API for fetching a questionnaire
 * and uploading a user's data for it. Both calls go through the inherited unwrapObservable, so
 * callers see the typed result. The context passed to getInstance is used only when the first
 * instance is created.
 */
package exam.training;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.training.common.api.QuestionnaireApi;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;

import apibase.BaseApiService;
import rx.Observable;

public class QuestionnaireManager extends BaseApiService {

    private static volatile QuestionnaireManager instance;
    private QuestionnaireApi api;

    /**
     * Uses the same double-checked lock as the other managers; the volatile field keeps a
     * half-built object from being seen by another thread.
     */
    public static QuestionnaireManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QuestionnaireManager.class) {
                if (instance == null) {
                    instance = new QuestionnaireManager(SBClient.getInstance(context).getClient().create(QuestionnaireApi.class));
                }
            }
        }

        return instance;
    }

    private QuestionnaireManager(QuestionnaireApi api) {
        this.api = api;
    }

    /**
     * 上传用户数据
     */
    public Observable<Questionnaire.UserProject> uploadUserProject(String id, QuestionnaireUploadData questionnaireUploadData) {
        return unwrapObservable(api.createUserProjectData(id, questionnaireUploadData));
    }

    /**
     * 获取问卷数据
     */
    public Observable<Questionnaire> fetchQuestionnaire(String id) {
        return unwrapObservable(api.fetchQuestionnaire(id));
    }

}
