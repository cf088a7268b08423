/*
 * Declares a Retrofit endpoint that fetches the study profile as raw JSON wrapped in an
 * Observable.
 */
package com.solvilix.school.biz.profile;

import com.google.gson.JsonElement;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 个人主页相关接口
 *
 */

public interface IProfileApi {

    @GET("/school/users/study_profile")
    Observable<JsonElement> fetchStudyProfile();

    class StudyProfile {
        public String category;
    }

}
