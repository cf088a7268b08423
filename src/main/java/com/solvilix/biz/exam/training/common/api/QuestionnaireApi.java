/*
 * Declares two Retrofit endpoints for a questionnaire project identified by project_id: one
 * fetches the questionnaire, and the other posts the user's filled-in answers as the request body
 * and returns the created user record, both as rx Observables of SBResponse.
 */
package com.solvilix.biz.exam.training.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface QuestionnaireApi {

    /**
     * 获取问卷内容
     */
    @GET("api/v2/questionnaire/projects/{project_id}/")
    Observable<SBResponse<Questionnaire>> fetchQuestionnaire(@Path("project_id") String projectId);

    /**
     * 上传用户填写的问卷
     */
    @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
    Observable<SBResponse<Questionnaire.UserProject>> createUserProjectData(
            @Path("project_id") String projectId, @Body QuestionnaireUploadData data);
}
