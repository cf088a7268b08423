/*
 * Data model for one course lesson: ids, title, intro, video, cover, subtitle and homework URL
 * lists, quizzes, score, position and duration, sequence, timestamps, questionnaire details and a
 * status code. Each Quizze pairs a position with a question section.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class Academy {
    public String id;
    public String lessonId;
    public String courseId;
    public String title;
    // 课程导语
    public String intro;
    // 课程视频地址
    public List<String> videoUrls;
    public List<String> coverUrls;
    public String coverName;
    public List<String> subtitleUrls;
    // 习题
    public List<Quizze> quizzes;
    // 作业地址列表
    public List<String> homeworkUrls;
    public int score;
    /**
     * Gson reads the JSON keys position and duration into these fields. Renaming a field therefore
     * leaves the wire format unchanged, as long as the annotation stays.
     */
    @SerializedName("position")
    public long positionSeconds;
    @SerializedName("duration")
    public long durationSeconds;
    public int sequence;
    public String createdAt;
    public String updatedAt;

    public boolean commented;
    // 问卷id
    public String questionnaireId;
    // 问卷链接
    public String questionnaireUrl;
    // 课程状态
    public int status;

    public Academy() {
        MethodTrace.enter(62996);
        MethodTrace.exit(62996);
    }

    @Keep
    public static class Quizze {
        public int position;
        public String questionSection;

        public Quizze() {
            MethodTrace.enter(62995);
            MethodTrace.exit(62995);
        }
    }
}
