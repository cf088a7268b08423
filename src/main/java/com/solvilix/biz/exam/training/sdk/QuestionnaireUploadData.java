/*
 * Answer payload listing, for each question, the chosen choice ids; choiceIds starts empty so a
 * question with no selection still carries a list.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuestionnaireUploadData {
    public List<UserQuestion> userQuestions;

    @Keep
    public static class UserQuestion {
        public String questionId; // 哪道题的答案
        public List<String> choiceIds = new ArrayList<>(); // 选择哪些答案
    }
}
