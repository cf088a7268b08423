/*
 * A user's answers to news listening questions. For each question, the chosen choice ids sit
 * beside the right ones.
 */
package com.solvilix.biz.listen.learning.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ListenNewsAnswer extends Model {
    public String id;
    public String userId;
    public List<UserQuestion> userQuestions;

    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing
     * ListenNewsAnswer.
     */
    public class UserQuestion extends Model {
        public String questionId;
        public List<String> choiceIds;
        public List<String> rightChoiceIds;
    }
}
