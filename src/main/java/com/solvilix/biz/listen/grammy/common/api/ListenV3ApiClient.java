/*
 * Wraps ListenV3Api in a process-wide singleton obtained with a context. Most methods forward
 * straight to the interface, while a few build the body map or change error handling. getInstance
 * creates the Retrofit proxy from SBClient's V3 client only on the first call, and contexts passed
 * on later calls are ignored. This class adds no scheduler, so callers choose threads, as
 * ProgressDispatchActivity does with subscribeOn(io).
 */
package com.solvilix.biz.listen.grammy.common.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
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

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

import rx.functions.Func1;

import app.net.api.ApiResultMapper;

public class ListenV3ApiClient extends ApiResultMapper {

    /**
     * volatile lets double-checked locking publish the instance fully constructed to other
     * threads.
     */
    private static volatile ListenV3ApiClient instance;

    public static ListenV3ApiClient getInstance(Context ctx) {
        if (instance == null) {
            // Locks on the interface's class object; correctness only needs every creation path to
            // use this same lock.
            synchronized (ListenV3Api.class) {
                if (instance == null) {
                    instance = new ListenV3ApiClient(
                            SBClient.getInstanceV3(ctx).getClient().create(ListenV3Api.class));
                }
            }
        }
        return instance;
    }

    private final ListenV3Api api;

    /**
     * Public, so a caller can pass its own ListenV3Api and bypass the singleton.
     */
    public ListenV3ApiClient(ListenV3Api api) {
        this.api = api;
    }

    public Observable<Page<UserNoteRes>> fetchNotes(int ipp, int page, String topicId) {
        return api.fetchNotes(ipp, page, topicId);
    }

    public Observable<UserNoteRes> addNote(ListenV3Api.NoteReq noteReq) {
        return api.addUserNote(noteReq);
    }

    public Observable<JsonElement> deleteNote(String noteId) {
        return api.deleteUserNote(noteId);
    }

    public Observable<JsonElement> likeNote(String noteId, ListenV3Api.LikeActionReq req) {
        return api.likeUserNote(noteId, req);
    }

    public Observable<UserNoteRes> patchNote(String noteId, String content) {
        // The body sent is a single content entry holding the new note text.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        return api.patchUserNote(noteId, map);
    }

    public Observable<JsonElement> reportNote(String noteId, String reasonId) {
        // The body sent is a single reason_id entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("reason_id", reasonId);
        return api.reportUserNote(noteId, map);
    }

    public Observable<UGCPermission> fetchUserUGCPermission(String bizCode) {
        return api.fetchUserUGCPermission(bizCode);
    }

    public Observable<Page<UserSlimTopic>> fetchBundleTopics(String bundleId) {
        return api.fetchBundleTopics(bundleId);
    }

    public Observable<UserBundle> fetchUserBundle(String bundleId) {
        return api.fetchUserBundle(bundleId);
    }

    public Observable<TrainSentences> fetchTrainSentences(String topicId) {
        return api.fetchTrainSentences(topicId);
    }

    public Observable<TrainProcess> fetchUserTrainProcess(String topicId) {
        return api.fetchUserTrainProcess(topicId);
    }

    public Observable<UserTopic> fetchUserTopic(String topicId) {
        return api.fetchUserTopic(topicId);
    }

    public Observable<TopicInfoRes> updateUserTopicScore(String topicId, Map<String, Integer> score) {
        return api.updateUserTopicScore(topicId, score);
    }

    public Observable<TopicInfoRes> fetchTopic(String topicId) {
        return api.fetchTopic(topicId);
    }

    /**
     * 用户权限
     */
    public Observable<UserPermission> fetchUserPermission(String bizCode) {
        return api.fetchUserPermission(bizCode);
    }

    /**
     * 出错时返回 null
     */
    public Observable<UserAudioRecord> fetchUserRecord(String trainingId) {
        // onErrorReturn turns any failure into one null item followed by completion, so
        // subscribers never see onError here and must check for null.
        return api.fetchUserRecord(trainingId)
                .onErrorReturn(new Func1<Throwable, UserAudioRecord>() {
                    @Override
                    public UserAudioRecord call(Throwable throwable) {
                        //忽略异常
                        return null;
                    }
                });
    }

    public Observable<UserAudioRecord> postUserRecord(ListenV3Api.RecordReq req) {
        return api.postUserRecord(req);
    }

    public Observable<JsonElement> updateTopicLearnStatus(String topicId,
                                                   ListenV3Api.GrammyFinishTopicReq req) {
        return api.updateTopicLearnStatus(topicId, req);
    }

    public Observable<JsonElement> addPlanBundle(ListenV3Api.AddPlanBundleReq bundleReq) {
        return api.addUserPlanBundle(bundleReq);
    }

    public Observable<JsonElement> uploadFeedback(ListenV3Api.FeedbackReq archive) {
        return api.uploadUserFeedback(archive);
    }

    /**
     * The first argument fills the topic_id path segment of the progress endpoint.
     */
    public Observable<JsonElement> updateLearnProcess(String bundleId, ListenV3Api.LearnProcessReq req) {
        return api.updateUserLearnProcess(bundleId, req);
    }


}
