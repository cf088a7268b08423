/*
 * Retrofit endpoints for sentence feedback, feedback reasons, the user's VIP profile and popup
 * ads, all returned as RxJava Observables. ListenFeedbackReqV2 carries a reasonId along with the
 * lesson, sequence and mode of the reported sentence. The request and response classes extend
 * Model.
 */
package com.solvilix.biz.listen.learning.common.api;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.biz.listen.learning.common.model.ListenPopAd;
import com.solvilix.biz.listen.learning.common.model.UserProfile;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ListenV3Api {

    @POST("/crescent/sentences/feedbacks")
    Observable<JsonElement> postListenFeedbackV2(@Body ListenFeedbackReqV2 report);

    @GET("/crescent/sentences/feedbacks/reasons")
    Observable<ReportReasons> fetchFeedbackReasons();

    @GET("planet/user/vip")
    Observable<UserProfile> fetchUserProfile();

    /**
     * A null lessonId is allowed; Retrofit leaves a null query value out of the URL, so only
     * position is sent.
     */
    @GET("/meteor/popup")
    Observable<ListenPopAd> fetchListenPopAd(@Query("position") int position, @Nullable @Query("lesson_id") String lessonId);

    /**
     * objects holds the list of reasons exactly as the server returns them.
     */
    class ReportReasons extends Model {
        public List<ReportReason> objects;
    }

    class ReportReason extends Model {
        public String id;
        public String text;
        public boolean needInput;
    }

    class ListenFeedbackReqV2 extends Model {
        public int mode;
        public int sequence;
        public String lessonId;
        public String reasonId;
        public String inputContent;
    }
}
