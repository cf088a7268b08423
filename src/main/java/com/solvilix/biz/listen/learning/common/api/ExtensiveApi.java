/*
 * Retrofit declaration of course, lesson, sentence, vocabulary and user-setting endpoints, each
 * returning an RxJava Observable that runs the request when subscribed. The nested @Keep classes
 * are the JSON shapes sent as request bodies or parsed from responses, and @Keep stops code
 * shrinking from removing them or their fields, which the converter matches to JSON keys. Lesson
 * content and training sentences come back as EncryptedData rather than a parsed model. Calls
 * typed Observable<Void> discard the response body and only signal completion or failure.
 */
package com.solvilix.biz.listen.learning.common.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.listen.learning.common.model.CategoryCourse;
import com.solvilix.biz.listen.learning.common.model.ExtensiveLesson;
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress;
import com.solvilix.biz.listen.learning.common.model.ExtensiveTrainProgress;
import com.solvilix.biz.listen.learning.common.model.Page;
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord;
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting;
import com.solvilix.biz.listen.learning.common.model.UserCourseSlim;
import com.solvilix.biz.listen.learning.common.model.UserDailySummary;
import com.solvilix.biz.listen.learning.common.model.UserSetting;
import com.solvilix.biz.listen.learning.common.model.UserSummary;
import com.solvilix.biz.listen.learning.extensive.crosslearning.VocabBaseApi.EncryptedData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ExtensiveApi {

    /**
     * The body is a flat string map whose keys are chosen by the caller.
     */
    @POST("/crescent/user/courses/subscribed")
    Observable<Void> createUserCourse(@Body Map<String, String> body);

    @GET("/crescent/courses/{id}")
    Observable<CategoryCourse> fetchCourse(@Path("id") String courseId);

    /**
     * mode is sent as a query parameter, and the response stays as EncryptedData instead of a
     * model type.
     */
    @GET("/crescent/user/lessons/{id}/training_sentences")
    Observable<EncryptedData> fetchSentenceTrainProt(@Path("id") String lessonId, @Query("mode") int mode);

    @GET("/listening/extensiveness/lesson_ids")
    Observable<Page<String>> fetchCoursePreview(@Query("course_id") String courseId);

    @GET("/listening/extensiveness/lessons/{lesson_id}")
    Observable<ExtensiveLesson> fetchLesson(@Path("lesson_id") String lessonId);

    @GET("/crescent/user/lessons/{id}/content")
    Observable<EncryptedData> fetchUserLessonProt(@Path("id") String lessonId);

    @GET("/crescent/user/courses/{id}")
    Observable<UserCourseSlim> fetchUserCourse(@Path("id") String courseId);

    @GET("/listening/user/sentence_speak_records/{lesson_id}")
    Observable<List<SpeakSentenceRecord>> fetchLessonSpeakRecords(@Path("lesson_id") String lessonId);

    /** Keeps one scored sentence among the user's records of the lesson (the speaking page's sync). */
    @POST("/listening/user/sentence_speak_records/{lesson_id}")
    Observable<JsonElement> uploadLessonSpeakRecord(@Path("lesson_id") String lessonId, @Body SpeakSentenceRecord record);

    @POST("/crescent/user/lessons/finished")
    Observable<Void> postUserLessonFinished(@Body Map<String, String> body);

    @POST("crescent/user/courses/{id}/study_mode")
    Observable<JsonElement> submitReviewMode(@Path("id") String courseId, @Body Map<String, Object> body);

    /**
     * Sends ProcessQuery as the body and returns the progress the server holds after the update.
     */
    @PUT("/crescent/user/lessons/{id}/listen_training")
    Observable<ExtensiveTrainProgress> uploadUserTrainProcess(@Path("id") String lessonId, @Body ProcessQuery query);

    @GET("/crescent/user/lessons/{id}/sentences/collected")
    Observable<Page<LikeSentence>> fetchLikeSentences(@Path("id") String lessonId);

    /**
     * The matching DELETE in unlikeSentence passes lesson_id and sequence as query parameters
     * instead of a body.
     */
    @POST("/crescent/user/sentences/collected")
    Observable<JsonElement> likeSentence(@Body Map<String, Object> body);

    @DELETE("/crescent/user/sentences/collected")
    Observable<JsonElement> unlikeSentence(@Query("lesson_id") String lessonId, @Query("sequence") int sequence);

    @GET("/crescent/vocab_levels")
    Observable<List<VocabLevel>> fetchVocabLevels();

    /**
     * Upload and fetch share the same path and SpeakUserSetting shape, so a fetched object can be
     * edited and sent back unchanged.
     */
    @PUT("/planet/user/settings/speak")
    Observable<SpeakUserSetting> uploadUserSpeakSetting(@Body SpeakUserSetting speakUserSetting);

    @GET("/planet/user/settings/speak")
    Observable<SpeakUserSetting> fetchUserSpeakSetting();

    @PUT("/planet/user/settings/listen")
    Observable<UserSetting> uploadUserTrainSetting(@Body UserSetting userTrainSetting);

    /**
     * UsedTimeReq is the body, and the response is parsed as UserDailySummary.
     */
    @POST("/planet/user/used_time")
    Observable<UserDailySummary> uploadUserUsedTime(@Body UsedTimeReq usedTimeReq);

    @GET("/planet/user/summary")
    Observable<UserSummary> fetchUserSummary();

    /**
     * The PUT sends the whole progress object, and the GET below reads the same shape back.
     */
    @PUT("/crescent/user/lessons/{id}/speak_training")
    Observable<ExtensiveSpeakTrainProgress> uploadSpeakTrainProgress(@Path("id") String lessonId,
                                                                     @Body ExtensiveSpeakTrainProgress extensiveTrainProgress);

    @GET("/crescent/user/lessons/{id}/speak_training")
    Observable<ExtensiveSpeakTrainProgress> fetchSpeakTrainProgress(@Path("id") String lessonId);

    @DELETE("/crescent/user/lessons/{lesson_id}/collected")
    Observable<Void> deleteUserLessonCollected(@Path("lesson_id") String lessonId);

    @POST("/polaris/user/lessons/collected")
    Observable<Void> postLessonCollected(@Body Map<String, String> body);

    /**
     * One sense of a word; VocabSenses holds a list of these.
     */
    @Keep
    class Sense {
        public String pos;
        public String definitionCn;
        public String definitionEn;
        public String id;
        public String vocabularyId;
        public String dictionaryId;
    }

    /**
     * A word entry with its audio and all of its senses; VocabExplanation nests it as
     * vocabWithSenses.
     */
    @Keep
    class VocabSenses {
        public String refId;
        public String word;
        public int vocabType;
        public Vocabulary.Audio sound;
        public String vocabularyId;
        public String comment;
        public List<Sense> senses;
        public String id;
    }

    @Keep
    class ExtExample {
        public String pos;
        public String id;
        public String senseEn;
        public String senseCn;
        public String contentEn;
        public String contentCn;
        public String sourceName;
        public String audioUk;
        public String audioUs;
        public float star;
    }

    /**
     * The lesson sentence an explanation is attached to, located by its sequence within the
     * lesson.
     */
    @Keep
    class ExplanationSentence {
        public int sequence;

        // 当前句子在课程中的句子音频中的开始时间
        public long startTime;

        // 当前句子在课程中的句子音频中的结束时间
        public long endTime;

        public String translation;

        // 句子解析对应的标注句子
        public String taggedSentence;

        // 句子解析对应的音频
        public String audio;
    }

    /**
     * Combines a word entry, its source sentence and extended examples under one explanation text.
     */
    @Keep
    class VocabExplanation {
        public String senseId;
        public boolean inVocabularyBook;
        public VocabSenses vocabWithSenses;
        public ExplanationSentence explanationSentence;
        public List<ExtExample> extExamples;
        public String explanation;
    }

    @Keep
    class VocabExplanations {
        public String title;

        /**
         * The JSON key objects is mapped to this field, so renaming the field without this
         * annotation would leave it null after parsing.
         */
        @SerializedName("objects")
        public List<VocabExplanation> explanations;
    }

    @Keep
    class LikeSentence {
        public String audio;
        public String collectedAt;
        public String content;
        public String courseTitle;
        public String lessonId;
        public String lessonTitle;
        public int sequence;
        public String translation;
    }

    /**
     * Vocabulary level carrying its light-theme and dark-theme colors as strings.
     */
    @Keep
    class VocabLevel {
        public String id;
        public String name;
        public String color;
        public String colorInDarkTheme;
        public int difficultyDegree;

        /**
         * A single shared instance built once in the static block with id "0"; difficultyDegree is
         * never set there, so it stays at the int default of 0.
         */
        public static final VocabLevel NO_MARK;

        static {
            NO_MARK = new VocabLevel();
            NO_MARK.id = "0";
            NO_MARK.name = "不标注";
            NO_MARK.color = "#D0F5ED";
            NO_MARK.colorInDarkTheme = "#063D32";
        }
    }

    /**
     * Immutable request body: both values are fixed by the constructor.
     */
    @Keep
    class UsedTimeReq {
        public final long usedTime;
        public final int mode;

        public UsedTimeReq(long usedTime, int mode) {
            this.usedTime = usedTime;
            this.mode = mode;
        }
    }

    /**
     * Mutable body for uploadUserTrainProcess; both fields are set by the caller before the
     * upload.
     */
    @Keep class ProcessQuery {
        public int mode;
        public int process;
    }

    @Keep class CheckInSetting {
        public boolean haveCheckin;
        public int checkinTime;
        public boolean listenTaskFinished;
        public boolean autoCheckin;
    }
}
