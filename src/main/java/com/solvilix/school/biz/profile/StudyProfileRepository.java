/*
 * Keeps one lazily created instance, which wraps an IProfileApi created from the V3 SBClient's
 * client. It turns the raw profile response into a StudyProfile using a Gson set up for snake_case
 * names. getInstance must be called before getStudyProfile can be reached.
 */
package com.solvilix.school.biz.profile;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * Process-wide holder of the study profile API; reads the raw profile JSON into a StudyProfile.
 */
public class StudyProfileRepository {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static StudyProfileRepository instance;

    private final IProfileApi api;

    /**
     * Maps snake_case JSON keys onto camelCase fields, e.g. a key study_days fills a field named
     * studyDays.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private StudyProfileRepository(IProfileApi api) {
        this.api = api;
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context is used only on
     * that first call, and later calls ignore it.
     */
    public static synchronized StudyProfileRepository getInstance(Context context) {
        if (instance == null) {
            instance = new StudyProfileRepository(
                    SBClient.getInstanceV3(context).getClient().create(IProfileApi.class));
        }
        return instance;
    }

    /**
     * Parsing runs inside map, on whichever thread the caller subscribes on, and a parse failure
     * reaches the subscriber as an error.
     */
    public Observable<IProfileApi.StudyProfile> getStudyProfile() {
        return api.fetchStudyProfile()
                .map(json -> gson.fromJson(json, IProfileApi.StudyProfile.class));
    }
}
