/*
 * Retrofit declarations for the listening feature: notes, UGC and user permissions, bundle and
 * topic data, training sentences and progress, scores, recordings, finish status, planned bundles
 * and feedback. Each method returns an rx Observable that Retrofit builds from the annotations.
 * The nested request classes extend Model and are sent as request bodies. Paths that start with a
 * slash resolve against the host root. Paths without one resolve relative to the base URL's path,
 * so the two groups can land on different prefixes.
 */
package com.solvilix.biz.listen.grammy.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.biz.listen.grammy.common.model.TopicInfoRes;
import com.solvilix.biz.listen.grammy.common.model.TrainSentences;
import com.solvilix.biz.listen.grammy.common.model.UGCPermission;
import com.solvilix.biz.listen.grammy.common.model.UserAudioRecord;
import com.solvilix.biz.listen.grammy.common.model.UserBundle;
import com.solvilix.biz.listen.grammy.common.model.UserNoteRes;
import com.solvilix.biz.listen.grammy.common.model.UserSlimTopic;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.listen.grammy.model.TrainProcess;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.listen.grammy.model.UserTopic;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ListenV3Api {
    /**
     * ipp and page select the page of notes for one topic.
     */
    @GET("/listen/user/topic/notes")
    Observable<Page<UserNoteRes>> fetchNotes(@Query("ipp") int ipp,
                                      @Query("page") int page,
                                      @Query("topic_id") String topicId);

    @POST("/listen/user/topic/notes")
    Observable<UserNoteRes> addUserNote(@Body NoteReq noteReq);

    /**
     * The id is substituted into the path segment.
     */
    @DELETE("/listen/user/topic/notes/{id}")
    Observable<JsonElement> deleteUserNote(@Path("id") String id);

    @POST("/listen/user/topic/notes/{id}/like")
    Observable<JsonElement> likeUserNote(@Path("id") String id, @Body LikeActionReq req);

    /**
     * ListenV3ApiClient.patchNote sends a single content entry in this map.
     */
    @PATCH("/listen/user/topic/notes/{id}")
    Observable<UserNoteRes> patchUserNote(@Path("id") String id, @Body Map<String, String> body);

    /**
     * ListenV3ApiClient.reportNote sends a single reason_id entry in this map.
     */
    @POST("/listen/user/topic/notes/{id}/report")
    Observable<JsonElement> reportUserNote(@Path("id") String id, @Body Map<String,String> body);

    @GET("/cas/user_ugc_permission")
    Observable<UGCPermission> fetchUserUGCPermission(@Query("biz_code") String bizCode);

    /**
     * Used together with fetchBundleTopics by ProgressDispatchActivity, which zips the two
     * results.
     */
    @GET("/polaris/user/bundles/{bundle_id}")
    Observable<UserBundle> fetchUserBundle(@Path("bundle_id") String bundleId);

    @GET("/listen/user/topics")
    Observable<Page<UserSlimTopic>> fetchBundleTopics(@Query("bundle_id") String bundleId);

    // ------  课程内容
    @GET("listen/topics/{topic_id}")
    Observable<TopicInfoRes> fetchTopic(@Path("topic_id") String topicId);

    @GET("listen/topics/{topic_id}/sentences")
    Observable<TrainSentences> fetchTrainSentences(@Path("topic_id") String topicId);

    /**
     * Reads the same path that updateUserLearnProcess posts to.
     */
    @GET("listen/user/topics/{topic_id}/sentences/process")
    Observable<TrainProcess> fetchUserTrainProcess(@Path("topic_id") String topicId);

    @GET("listen/user/topics/{topic_id}")
    Observable<UserTopic> fetchUserTopic(@Path("topic_id") String topicId);


    /**
     * 更新分数
     */
    @POST("listen/user/topics/{topic_id}/score")
    Observable<TopicInfoRes> updateUserTopicScore(@Path("topic_id") String topicId,
                                     @Body Map<String, Integer> score);

    /**
     * Host-rooted like the bundle and note calls, unlike the topic calls around it.
     */
    @POST("/listen/user/planned_bundles")
    Observable<JsonElement> addUserPlanBundle(@Body AddPlanBundleReq bundleReq);


    //用户录音接口
    @GET("listen/user/record")
    Observable<UserAudioRecord> fetchUserRecord(@Query("training_id") String trainingId);

    @POST("listen/user/records")
    Observable<UserAudioRecord> postUserRecord(@Body RecordReq req);

    /**
     * 提交完成状态与完成时长
     *
     * @param topicId 主题id
     */
    @POST("listen/user/topics/{topic_id}/finish")
    Observable<JsonElement> updateTopicLearnStatus(
            @Path("topic_id") String topicId,
            @Body GrammyFinishTopicReq req);

    /**
     * The progress value goes in a LearnProcessReq body.
     */
    @POST("listen/user/topics/{topic_id}/sentences/process")
    Observable<JsonElement> updateUserLearnProcess(@Path("topic_id") String topicId, @Body LearnProcessReq req);

    @POST("listen/nps")
    Observable<JsonElement> uploadUserFeedback(@Body FeedbackReq req);

    @GET("phoenix/user_permission")
    Observable<UserPermission> fetchUserPermission(@Query("biz_code") String bizCode);

    /**
     * Nested classes in an interface are implicitly public and static, so callers create these
     * directly.
     */
    class LearnProcessReq extends Model {
        public int process;
    }

    /**
     * action is expected to hold one of these two constants.
     */
    class LikeActionReq extends Model {
        public static final String ACTION_LIKE = "like";
        public static final String ACTION_DISLIKE = "dislike";

        /**
         * like / dislike
         */
        public String action;
    }

    class NoteReq extends Model {
        public String topicId;
        public String content;
    }

    class AddPlanBundleReq extends Model {
        public String bundleId;
    }

    class FeedbackReq extends Model {
        public String bundleId;
        public String topicId;
        public int score;
        public String reason;
    }

    class RecordReq extends Model {
        public String trainingId;
        public String audioKey;
        public int audioLength;
    }

    /**
     * Body for updateTopicLearnStatus: the time used and a status code.
     */
    class GrammyFinishTopicReq extends Model {
        public int usedTime;
        public int status;
    }
}
