package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Questionnaire {
    public String description; //题目描述
    public UserProject userProject;
    public List<Section> sections;

    //题目
    @Keep
    public static class Question {
        public String id;
        public String content; // 内容
        public List<Choice> choices; // 选项
    }

    // 选项
    @Keep
    public static class Choice {
        public String id;
        public String content; // 内容
    }

    // user_project
    @Keep
    public static class UserProject {
        /**
         * Identifies the user's attempt at this questionnaire.
         */
        public String id; // userProject id
        // 用户答案
        public List<UserQuestion> userQuestions;
    }

    // 用户答案
    @Keep
    public static class UserQuestion {
        public String id; // 用户答案 id
        /**
         * Links an answer to Question.id within this questionnaire.
         */
        public String questionId; // 哪道题的答案
        /**
         * A list, so one question may hold several selected choices.
         */
        public List<String> choiceIds; // 选择哪些答案
        public List<String> rightChoiceIds; // 正确答案
        public List<String> notes; // 做题时的笔记
    }

    // Section
    @Keep
    public static class Section {
        public String id; // section 的 id
        public String content; // 该 section 的描述
        public List<Question> questions; // section 的题目
    }
}
