/*
 * Plain data record for one exam as listed on the home screen; level decides which group it
 * appears in there, and suggestions holds title and content pairs.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Exam {
    public String id;
    public String name;
    public int level;
    public String bookId;
    public int status;
    public float totalScore;
    public int numNeedExercise;// 需要刷题数
    public List<Suggestion> suggestions;

    // 建议
    @Keep
    public static class Suggestion {
        public String title;
        public String content;
    }
}
