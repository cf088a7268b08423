package com.solvilix.biz.listen.learning.common.api.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress;
import com.solvilix.biz.listen.learning.common.model.Page;
import com.solvilix.biz.listen.learning.common.model.UserCourseSlim;
import com.solvilix.biz.listen.learning.common.model.UserSummary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The extensive-listening calls of the lesson screens over ExtensiveApi (API v3): study mode,
 * course subscription, training progress, summary and collected sentences.
 */
public class ListenApiService {

    private static volatile ListenApiService instance;

    private final ExtensiveApi api;

    private ListenApiService(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(ExtensiveApi.class);
    }

    public static ListenApiService getInstance(Context context) {
        if (instance == null) {
            synchronized (ListenApiService.class) {
                if (instance == null) {
                    instance = new ListenApiService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> updateProgress(String courseId, String lessonId, int mode) {
        Map<String, Object> body = new HashMap<>();
        body.put("lesson_id", lessonId);
        body.put("mode", mode);
        return api.submitReviewMode(courseId, body);
    }

    public Observable<Void> joinCourse(String courseId) {
        Map<String, String> body = new HashMap<>();
        body.put("course_id", courseId);
        return api.createUserCourse(body);
    }

    public Observable<UserCourseSlim> getUserCourse(String courseId) {
        return api.fetchUserCourse(courseId);
    }

    public Observable<ExtensiveTrainProgress> startProcess(String lessonId, ExtensiveApi.ProcessQuery query) {
        return api.uploadUserTrainProcess(lessonId, query);
    }

    public Observable<UserSummary> getUserSummary() {
        return api.fetchUserSummary();
    }

    public Observable<List<ExtensiveApi.LikeSentence>> fetchLikeSentences(String lessonId) {
        return api.fetchLikeSentences(lessonId).map((Page<ExtensiveApi.LikeSentence> page) -> page.objects);
    }
}
