package com.solvilix.biz.listen.learning.extensive.crosslearning;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.SBClient;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The cross-learning calls: words looked up by id, the vocabulary applet's prices and an order
 * for one of them, and what a cross-learning lesson opens with (recommend types, the user's status,
 * the lesson's sentences).
 */
public class CrossLearnApiService {

    interface Api {
        @GET("/crescent/cross_learning/vocabs")
        Observable<CrossLearnApi.VocabWords> getVocabs(@Query("ids") String ids);

        @GET("/abc/applets/{code}/prices")
        Observable<CrossLearnApi.AppletPrices> getAppletPrices(@Path("code") String appletCode);

        @POST("/abc/applets/orders")
        Observable<JsonElement> createAppletOrder(@Body CrossLearnApi.AppletOrder order);

        @GET("/crescent/cross_learning/recommend_types")
        Observable<CrossLearnApi.CrossLearningRecommendTypes> getRecommendTypes();

        @GET("/crescent/cross_learning/user_status")
        Observable<CrossLearnApi.CrossLearningStatus> getUserStatus();

        @GET("/crescent/cross_learning/lessons/{lesson_id}")
        Observable<CrossLearnApi.CrossLearningLesson> getLesson(@Path("lesson_id") String lessonId);
    }

    private static volatile CrossLearnApiService instance;

    private final Api api;

    private CrossLearnApiService() {
        api = SBClient.getInstanceV3(AppContextHolder.getContext()).getClient().create(Api.class);
    }

    public static CrossLearnApiService getInstance() {
        if (instance == null) {
            synchronized (CrossLearnApiService.class) {
                if (instance == null) {
                    instance = new CrossLearnApiService();
                }
            }
        }
        return instance;
    }

    /** ids: comma-separated word ids. */
    public Observable<CrossLearnApi.VocabWords> getVocabs(String ids) {
        return api.getVocabs(ids);
    }

    public Observable<CrossLearnApi.AppletPrices> getAppletPrices(String appletCode) {
        return api.getAppletPrices(appletCode);
    }

    public Observable<JsonElement> createAppletOrder(CrossLearnApi.AppletOrder order) {
        return api.createAppletOrder(order);
    }

    /** The recommend types a cross-learning lesson is opened with (the dialog picks one by id). */
    public Observable<CrossLearnApi.CrossLearningRecommendTypes> getRecommendTypes() {
        return api.getRecommendTypes();
    }

    /** The user's cross-learning status: 2 in use, 3 trial open, 4 expired, 5 on trial, 6 must buy. */
    public Observable<CrossLearnApi.CrossLearningStatus> getUserStatus() {
        return api.getUserStatus();
    }

    /** A lesson's sentences with their words and the sources that hold them. */
    public Observable<CrossLearnApi.CrossLearningLesson> getLesson(String lessonId) {
        return api.getLesson(lessonId);
    }
}
